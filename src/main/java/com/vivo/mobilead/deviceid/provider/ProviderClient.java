/*
 * Reads single values from content providers and bulk-inserts rows through them, choosing the
 * provider URI from an integer flag. Read flags are 0–5 and write flags are 6–7. Some URIs append
 * the caller's token to a fixed prefix. Both methods turn any unknown flag or exception into a
 * null or false result instead of throwing.
 */
package com.vivo.mobilead.deviceid.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.mobilead.util.LogUtil;

import protect.strings.codec.decode.impl.StringDecoder;
import protect.strings.codec.decode.impl.ByteStringDecoder;

/**
 * Queries and bulk-inserts data through content providers.
 */
public class ProviderClient {

    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Flags 1, 2 and 4 append tokenFrom to their prefix. Flags 0, 3 and 5 use a fixed URI and
     * ignore tokenFrom.
     */
    public String query2(int flag, String tokenFrom) {
        String id = null;
        Uri uri = null;
        switch (flag) {
            case 0:
                uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 236));
                break;
            case 1:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 53) + tokenFrom);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 124) + tokenFrom);
                break;
            case 3:
                uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 184));
                break;
            case 4:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 96) + tokenFrom);
                break;
            case 5:
                uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 177));
                break;
            default:
                break;
        }
        // An unknown flag, for example 9, returns null without touching the content resolver.
        if (uri == null) {
            return id;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read, from the column named by a decoded string. An empty
                // cursor returns null.
                if (cursor.moveToNext()) {
                    id = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 106)));
                }

            } else {
                LogUtil.info(ByteStringDecoder.decode(new byte[]{}, 50), ByteStringDecoder.decode(new byte[]{}, 129));
            }
        } catch (Exception e) {
            // Any failure during the query, including a missing column, is logged and returns
            // null.
            LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 57));
        } finally {
            // The cursor is closed in finally, so it is released on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }


    /**
     * Flag 6 or 7 appends token to its prefix. Any other flag returns false before anything is
     * inserted.
     */
    public boolean bulkInsert2(int flag, String token, ContentValues[] valuesArr) {
        Uri uri = null;
        switch (flag) {
            case 6:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 160) + token);
                break;
            case 7:
                uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 149) + token);
                break;
        }
        if (uri == null) {
            return false;
        }
        try {
            int num = context.getContentResolver().bulkInsert(uri, valuesArr);
            LogUtil.info(StringDecoder.decode(new byte[]{}, 218), ByteStringDecoder.decode(new byte[]{}, 246) +
                    "" + num);
            // True only when the provider reports at least one inserted row. For example, a result
            // of 0 gives false.
            return num != 0;
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 220));
        }
        return false;
    }

}
