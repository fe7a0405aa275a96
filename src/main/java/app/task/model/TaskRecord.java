/*
 * Holds descriptive text for one task as mutable public fields with plain getters and setters;
 * there is no constructor, so every field starts null. ConfigUtil.toTaskInfo parses etag, fileName
 * and lastModified as decimal integers. When these are non-empty they must therefore hold integer
 * text, or that conversion throws NumberFormatException.
 */
package app.task.model;

import app.lib.text.strings.StringUtils.ByteStringDecoder;
import app.lib.text.strings.StringUtils.StringDecoder;

public class TaskRecord {
    public String url;
    public String filePath;
    public String fileName;
    public String title;
    public String mimeType;
    public String etag;
    public String lastModified;

    public String getUrl() {
        return url;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEtag() {
        return etag;
    }

    @Override
    public String toString() {
        // Lists all seven fields, each value after a decoded label segment and wrapped in single
        // quotes; a null field appears as the text null.
        return ByteStringDecoder.decode(new byte[]{}, 77) + title + "'"
                + ByteStringDecoder.decode(new byte[]{}, 110) + url + "'"
                + ByteStringDecoder.decode(new byte[]{}, 29) + mimeType + "'"
                + StringDecoder.decode(new byte[]{}, 240) + filePath + "'"
                + StringDecoder.decode(new byte[]{}, 200) + fileName + "'"
                + StringDecoder.decode(new byte[]{}, 196) + etag + "'"
                + StringDecoder.decode(new byte[]{}, 79) + lastModified + "'}";
    }
}
