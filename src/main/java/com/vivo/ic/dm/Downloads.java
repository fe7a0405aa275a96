/*
 * Column keys and status codes shared with DownloadManager, plus helpers that group the statuses
 * into ranges.
 */
package com.vivo.ic.dm;

import strings.codec.runtime.decode.impl.ByteStringDecoder;
import strings.codec.runtime.decode.impl.StringDecoder;

/**
 * 下载表的列名与下载状态
 */
public final class Downloads {

    public static final class Impl {
        /** 下载地址一列：调用方放入下载地址所用的键 */
        public static final String COLUMN_URI = ByteStringDecoder.decode(new byte[]{}, 250);
        /** 保存路径一列：调用方放入保存路径所用的键 */
        public static final String COLUMN_DATA = StringDecoder.decode(new byte[]{}, 236);

        /**
         * Codes below 200 mean the download is not finished, 200 to 299 mean success and 400 to
         * 599 mean an error, as the helpers below test.
         */
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_CANCELED = 490;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }

        public static boolean isStatusPause(int status) {
            // Only the pause-by-app code counts as paused.
            return status == STATUS_PAUSED_BY_APP;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            // Covers 400 to 599, so both the cancel code, 490, and the data error code, 495, count
            // as errors.
            return status >= 400 && status < 600;
        }
    }
}
