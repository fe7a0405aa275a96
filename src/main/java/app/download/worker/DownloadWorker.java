/*
 * Runs a resumable HTTP download as a WorkManager job. startWork reads the job's input data and
 * hands it to downloadFile, which measures any partial file on disk, builds a request whose header
 * carries that size, and enqueues it on a new OkHttpClient. The asynchronous callback appends
 * 2048-byte chunks to the file after the existing bytes. It reports progress as Segment events on
 * the default EventBus and, when isNotify is set, through NotificationHelper. It then completes
 * the worker's future through the callback passed down from startWork, and onStopped cancels the
 * stored call.
 */
package app.download.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.common.StringUtils.StringDecoder;
import app.common.StringUtils.ByteStringDecoder;

import app.message.notify.NotificationHelper;
import app.util.FileOpener;
import app.util.FileUtils;
import app.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.greenrobot.eventbus.EventBus;

public class DownloadWorker extends ListenableWorker {
    /**
     * Kept in a field so onStopped can cancel the request in flight.
     */
    public Call call;
    public OkHttpClient client;
    /**
     * Byte count already on disk when downloadFile starts; it is both the offset the body is
     * written at and part of the progress total.
     */
    public long fileSize;
    /**
     * Opened in downloadFile when a partial file exists, otherwise in onResponse; closed in the
     * finally block once reading ends.
     */
    public RandomAccessFile outputFile;
    /**
     * Highest percent reported so far; it starts at 0, so progress events go out only when the
     * percentage rises.
     */
    public int progress;

    // Input keys: the address and where the file goes
    public static final String KEY_URL = StringDecoder.decode(new byte[]{}, 49);
    public static final String KEY_SAVE_PATH = ByteStringDecoder.decode(new byte[]{}, 219);
    public static final String KEY_NOTIFY = StringDecoder.decode(new byte[]{}, 184);

    public DownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // The future completes when the callback below fires: success when onResponse is reached,
        // the exception when onFailure is. The returned callback object serves as the adapter's
        // debug tag.
        return CallbackToFutureAdapter.getFuture(completer -> {
            final Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    completer.setException(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    completer.set(Result.success());
                }
            };
            Data inputData = getInputData();
            String url = inputData.getString(KEY_URL);
            String savePath = inputData.getString(KEY_SAVE_PATH);
            // Missing keys fall back to defaults: notify false, notification id 1, end behaviour
            // 1, display time -1 and open-on-finish true; missing strings come back as null.
            boolean isNotify = inputData.getBoolean(KEY_NOTIFY, false);
            int notificationId = inputData.getInt(ByteStringDecoder.decode(new byte[]{}, 175), 1);
            int endBehavior = inputData.getInt(ByteStringDecoder.decode(new byte[]{}, 120), 1);
            long displayTime = inputData.getLong(ByteStringDecoder.decode(new byte[]{}, 207), -1L);
            boolean isOpen = inputData.getBoolean(ByteStringDecoder.decode(new byte[]{}, 200), true);
            String fileMd5 = inputData.getString(ByteStringDecoder.decode(new byte[]{}, 2));
            String channelId = inputData.getString(ByteStringDecoder.decode(new byte[]{}, 252));
            downloadFile(url, savePath, displayTime, fileMd5, channelId, isNotify, isOpen, notificationId, endBehavior, callback);
            return callback;
        });
    }

    public void downloadFile(String url, String savePath, long displayTime, String fileMd5, String channelId,
            boolean isNotify, boolean isOpen, int notificationId, int endBehavior, Callback responseCallback) {
        // The working file is savePath plus a fixed suffix; this same path is later passed to
        // deleteFile and posted when the stream ends.
        File file = new File(savePath + StringDecoder.decode(new byte[]{}, 238));
        String pathMessage = StringDecoder.decode(new byte[]{}, 159) + file.getPath();
        Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 76), pathMessage);
        // A missing path or a directory means no resume, so the body is written from offset 0.
        if (!file.exists() || file.isDirectory()) {
            this.fileSize = 0;
        } else {
            try {
                // Continue after the bytes already present in the partial file
                this.fileSize = (this.outputFile = new RandomAccessFile(file,
                        ByteStringDecoder.decode(new byte[]{}, 19))).length();
            } catch (FileNotFoundException e) {
                responseCallback.onFailure(null, e);
            } catch (IOException e2) {
                responseCallback.onFailure(null, e2);
            }
        }
        String sizeMessage = StringDecoder.decode(new byte[]{}, 239) + this.fileSize;
        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 152), sizeMessage);
        // Each downloadFile call builds its own client.
        this.client = new OkHttpClient();
        Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url(url);
        // The header value carries fileSize, the byte count already on disk, between two fixed
        // strings.
        String headerValue = StringDecoder.decode(new byte[]{}, 38) + this.fileSize
                + ByteStringDecoder.decode(new byte[]{}, 218);
        httpRequestBuilder.addHeader(StringDecoder.decode(new byte[]{}, 141), headerValue);
        Request request = httpRequestBuilder.build();
        this.call = this.client.newCall(request);
        Callback downloadCallback = new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                // A network failure posts a Segment with code 3 and the exception message, then
                // fails the worker's future.
                DownloadWorker.this.postProgress(new Segment(displayTime, 3, (int) displayTime, e.getMessage()));
                responseCallback.onFailure(request, e);
            }

            @Override
            public void onResponse(Call request, Response response) {
                int code = response.code();
                String codeMessage = ByteStringDecoder.decode(new byte[]{}, 104) + code;
                Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 223), codeMessage);
                // Only a partial-content answer is written to the file
                if (code == 206) {
                    byte[] buffer = new byte[2048];
                    InputStream inputStream = null;
                    try {
                        long contentLength = response.body().contentLength();
                        String lengthTag = StringDecoder.decode(new byte[]{}, 119);
                        Logger.logDebugSecondary(lengthTag, ByteStringDecoder.decode(new byte[]{}, 217) + contentLength);
                        // Notification setup runs once, before any bytes are read.
                        DownloadWorker.this.saveRecord(isNotify, fileMd5, channelId, notificationId, endBehavior, url);
                        Segment appHolder = new Segment(displayTime, 0, 0,
                                (int) ((((float) contentLength) * 1.0f) / ((float) contentLength) * 100.0f));
                        DownloadWorker.this.postProgress(appHolder);
                        inputStream = response.body().byteStream();
                        // Reuses the handle opened for a partial file; a fresh download opens one
                        // here.
                        if (DownloadWorker.this.getOutputFile() == null) {
                            DownloadWorker.this.setOutputFile(new RandomAccessFile(file,
                                    StringDecoder.decode(new byte[]{}, 200)));
                        }
                        // written starts at the resume offset and total adds the remaining length,
                        // so the percentage covers the whole file. Example: with 500 bytes on disk
                        // and a contentLength of 1500, total is 2000; after 20 more bytes, written
                        // is 520 and percent is 26.
                        long written = DownloadWorker.this.fileSize;
                        long total = contentLength + written;
                        // Seeking to the old length makes new bytes follow those already on disk
                        // rather than overwrite them.
                        DownloadWorker.this.getOutputFile().seek(written);
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read != -1) {
                                written += (long) read;
                                DownloadWorker.this.getOutputFile().write(buffer, 0, read);
                                int percent = (int) ((((float) written) * 1.0f) / ((float) total) * 100.0f);
                                // Only a rise in the integer percent triggers logging, the
                                // notification update and a code-1 event, so there is at most one
                                // event per percent point.
                                if (percent > DownloadWorker.this.progress) {
                                    DownloadWorker.this.setProgress(percent);
                                    String percentTag = ByteStringDecoder.decode(new byte[]{}, 73);
                                    Logger.logDebugSecondary(percentTag,
                                            ByteStringDecoder.decode(new byte[]{}, 121) + percent);
                                    long filePointer = DownloadWorker.this.getOutputFile().getFilePointer();
                                    String pointerTag = StringDecoder.decode(new byte[]{}, 245);
                                    Logger.logDebugSecondary(pointerTag,
                                            ByteStringDecoder.decode(new byte[]{}, 55) + filePointer);
                                    DownloadWorker.this.updateRecord(percent, url, isNotify);
                                    Segment pctHolder = new Segment(displayTime, 1, percent, filePointer);
                                    DownloadWorker.this.postProgress(pctHolder);
                                }
                            } else {
                                // At end of stream, deleteFile handles the completion notice and
                                // file opening, a code-2 event carries the path, and the worker's
                                // future is completed with success.
                                DownloadWorker.this.deleteFile(file.getPath(), url, isNotify, isOpen);
                                DownloadWorker.this.postProgress(new Segment(displayTime, 2, file.getPath()));
                                responseCallback.onResponse(request, response);
                                return;
                            }
                        }
                    } catch (IOException e) {
                        // A read, write or seek error posts a code-3 event and fails the future.
                        DownloadWorker.this.postProgress(new Segment(displayTime, 3, (int) displayTime, e.getMessage()));
                        responseCallback.onFailure(request, e);
                    } finally {
                        // Errors while closing are ignored
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (DownloadWorker.this.getOutputFile() != null) {
                                DownloadWorker.this.getOutputFile().close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    // Any other status code becomes an IOException built from the response
                    // message, reported as code 3. The response is closed here because its body is
                    // never read.
                    ResponseBody errBody = response.body();
                    if (errBody != null) {
                        String bodyMessage = StringDecoder.decode(new byte[]{}, 104) + errBody.toString();
                        Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 103), bodyMessage);
                    }
                    IOException iOException = new IOException(response.message());
                    DownloadWorker.this.postProgress(new Segment(displayTime, 3, (int) displayTime, iOException.getMessage()));
                    responseCallback.onFailure(request, iOException);
                    response.close();
                }
            }
        };
        this.call.enqueue(downloadCallback);
    }

    public RandomAccessFile getOutputFile() {
        return this.outputFile;
    }

    /**
     * Every Segment event from this worker goes through here to the default EventBus instance.
     */
    public void postProgress(Segment appHolder) {
        EventBus.getDefault().post(appHolder);
    }

    /**
     * Called once the body has been fully written. It shows the completion notification when
     * isNotify is set, passes url and path to FileUtils.delete, then opens the file with
     * FileOpener when isOpen is set.
     */
    public final void deleteFile(String path, String url, boolean isNotify, boolean isOpen) {
        File file = new File(path);
        if (isNotify) {
            NotificationHelper.getInstance(getApplicationContext()).showComplete(file, url);
        }
        FileUtils.delete(StringDecoder.decode(new byte[]{}, 148), url, path);
        if (isOpen) {
            FileOpener.openFile(getApplicationContext(), file);
        }
    }

    /**
     * Shows the start notification only when isNotify is set, using the md5, channel, id and end
     * behaviour taken from the input data.
     */
    public final void saveRecord(boolean isNotify, String fileMd5, String channelId, int notificationId, int endBehavior, String url) {
        if (isNotify) {
            NotificationHelper.getInstance(getApplicationContext()).showNotification(fileMd5, channelId, url, notificationId, endBehavior);
        }
    }

    /**
     * Forwards each new percentage to the notification only when isNotify is set.
     */
    public final void updateRecord(int percent, String url, boolean isNotify) {
        if (isNotify) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(percent, url);
        }
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onStopped() {
        super.onStopped();
        Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 89));
        // call is null if the worker stops before downloadFile has built it. Cancelling makes
        // OkHttp raise an IOException, so either failure path ends the future with an exception.
        if (this.call != null) {
            this.call.cancel();
        }
    }

    /**
     * Returns the value it assigned; only the response callback assigns through it.
     */
    public RandomAccessFile setOutputFile(RandomAccessFile randomAccessFile) {
        this.outputFile = randomAccessFile;
        return randomAccessFile;
    }

    public int setProgress(int percent) {
        this.progress = percent;
        return percent;
    }
}
