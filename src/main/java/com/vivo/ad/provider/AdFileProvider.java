/*
 * Shares files under the app's files directory with other apps through content URIs, using the
 * files-path entries of the ad_file_paths XML resource as named roots. getUriForFile maps a file
 * to the authority followed by the root's name and the file's relative path, taking the first root
 * that contains the file. getFile reverses this for incoming URIs and checks that the resolved
 * file stays inside that root. openFile opens files read only, query reports a file's name and
 * size, and every write method throws.
 */
package com.vivo.ad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.ex.xxpsd.vivo.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * 把 res/xml/ad_file_paths 所列目录中的文件以 content:// 地址分享给其他应用（如安装器），只读
 */
public class AdFileProvider extends ContentProvider {

    /** content://authority/目录名/相对路径 */
    public static Uri getUriForFile(Context context, String authority, File file) {
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.ad_file_paths)) {
            // The canonical path resolves links and dot segments, so the prefix test compares real
            // locations.
            String path = file.getCanonicalPath();
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                File root = root(context, parser);
                // The trailing separator stops a root such as files/ad from matching a file under
                // files/adx.
                String rootPath = root == null ? null : root.getCanonicalPath() + File.separator;
                if (rootPath != null && path.startsWith(rootPath)) {
                    Uri.Builder builder = new Uri.Builder().scheme("content").authority(authority)
                            .appendPath(parser.getAttributeValue(null, "name"));
                    // Example: a root named apk at files/apk and the file files/apk/a/b.apk give
                    // the path segments apk, a and b.apk after the authority.
                    for (String segment : path.substring(rootPath.length()).split(File.separator)) {
                        builder.appendPath(segment);
                    }
                    return builder.build();
                }
            }
        } catch (Exception e) {
            // Any parse or IO failure is reported as the same argument error, with the cause kept.
            throw new IllegalArgumentException("no shared folder holds " + file, e);
        }
        // Reached when no entry's root contains the file.
        throw new IllegalArgumentException("no shared folder holds " + file);
    }

    /** 分享目录的一项；不是分享目录时为 null */
    private static File root(Context context, XmlResourceParser parser) throws XmlPullParserException {
        // Only start tags named files-path define roots; every other parser event yields null, so
        // both loops skip it.
        if (parser.getEventType() != XmlPullParser.START_TAG || !"files-path".equals(parser.getName())) {
            return null;
        }
        // The path attribute is taken relative to the app's files directory.
        return new File(context.getFilesDir(), parser.getAttributeValue(null, "path"));
    }

    private File getFile(Uri uri) throws FileNotFoundException {
        Context context = getContext();
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.ad_file_paths)) {
            List<String> segments = uri.getPathSegments();
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                File root = root(context, parser);
                // The first path segment picks the root by its name attribute. A URI with no
                // segments throws inside the try and ends as FileNotFoundException.
                if (root != null && segments.get(0).equals(parser.getAttributeValue(null, "name"))) {
                    // The remaining segments are joined back into a relative path and
                    // canonicalized.
                    File file = new File(root, TextUtils.join(File.separator, segments.subList(1, segments.size())))
                            .getCanonicalFile();
                    // Rejects paths that resolve outside the root, such as ones with .. segments;
                    // on a miss the search goes on to later entries.
                    if (file.getPath().startsWith(root.getCanonicalPath() + File.separator)) {
                        return file;
                    }
                }
            }
        } catch (Exception e) {
            throw new FileNotFoundException(uri.toString());
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored; the descriptor is always read only.
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            // FileNotFoundException from getFile is an IOException, so an unknown URI gives a null
            // cursor.
            File file = getFile(uri);
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // Returns one row of display name and byte length; the projection, selection and sort
            // arguments are not used.
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any file.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are refused, which keeps the provider read only.
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
