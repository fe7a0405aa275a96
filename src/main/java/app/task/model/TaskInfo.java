/*
 * Holds one task's settings as public fields, built through the nested builder. Callers chain
 * with-methods on TaskInfoBuilder and call build(), and the constructor copies every builder field
 * into the new TaskInfo. After construction only fileName and filePath have setters, so url,
 * retryCount and resumable change only if the public fields are written directly.
 */
package app.task.model;

import app.lib.text.strings.StringUtils.ByteStringDecoder;
import app.lib.text.strings.StringUtils.StringDecoder;

public class TaskInfo {
    public String url;
    public String filePath;
    public String fileName;
    /**
     * The constructor replaces this -1 default with the builder's value, and the builder also
     * defaults to -1.
     */
    public int retryCount = -1;
    public boolean resumable = false;

    public TaskInfo(TaskInfoBuilder builder) {
        this.retryCount = builder.retryCount;
        this.url = builder.url;
        this.resumable = builder.resumable;
        this.filePath = builder.filePath;
        // The builder has no with-method for fileName, so this copies null unless the builder's
        // public field was assigned directly; setFileName can fill it in afterwards.
        this.fileName = builder.fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isResumable() {
        return resumable;
    }

    @Override
    public String toString() {
        // Joins decoded label segments with each field value, wraps url, filePath and fileName in
        // single quotes, and closes with a brace.
        return StringDecoder.decode(new byte[]{}, 97) + retryCount
                + ByteStringDecoder.decode(new byte[]{}, 169) + url + "'"
                + ByteStringDecoder.decode(new byte[]{}, 49) + resumable
                + ByteStringDecoder.decode(new byte[]{}, 96) + filePath + "'"
                + StringDecoder.decode(new byte[]{}, 133) + fileName + "'}";
    }

    public static class TaskInfoBuilder {
        public String url;
        public int retryCount = -1;
        public String filePath;
        public boolean resumable = false;
        public String fileName;

        public TaskInfoBuilder withUrl(String url) {
            this.url = url;
            return this;
        }

        public TaskInfoBuilder withRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public TaskInfoBuilder withFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public TaskInfoBuilder withResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public TaskInfo build() {
            return new TaskInfo(this);
        }
    }
}
