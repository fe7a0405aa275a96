/*
 * Immutable reporting settings built through a fluent Builder. Callers set values on a Builder,
 * whose setters return the same instance, and build passes it to the constructor. The constructor
 * copies the debug and upload-on-start values into final fields.
 */
package ads.host.plugin;

public final class ReportConfig {

    public final boolean debug;
    public final boolean uploadOnStart;

    public ReportConfig(Builder builder) {
        debug = Builder.debug(builder);
        uploadOnStart = Builder.uploadOnStart(builder);
        Builder.flagOne(builder);
        Builder.flagTwo(builder);
        Builder.crashReport(builder);
        Builder.flagThree(builder);
    }

    public boolean getUploadOnStart() {
        return uploadOnStart;
    }

    public boolean getDebug() {
        return debug;
    }

    /**
     * Defaults are debug off and every other flag on. The fields are public, so they can also be
     * assigned directly before build.
     */
    public static final class Builder {

        public boolean debug = false;
        public boolean uploadOnStart = true;
        public boolean flagOne = true;
        public boolean flagTwo = true;
        public boolean crashReport = true;
        public boolean flagThree = true;

        /**
         * Static accessors that the ReportConfig constructor uses to read a builder's fields.
         */
        public static boolean debug(Builder builder) {
            return builder.debug;
        }

        public static boolean flagThree(Builder builder) {
            return builder.flagThree;
        }

        public static boolean flagOne(Builder builder) {
            return builder.flagOne;
        }

        public static boolean uploadOnStart(Builder builder) {
            return builder.uploadOnStart;
        }

        public static boolean crashReport(Builder builder) {
            return builder.crashReport;
        }

        public static boolean flagTwo(Builder builder) {
            return builder.flagTwo;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }


        public Builder disableUploadOnStart() {
            uploadOnStart = false;
            return this;
        }

        public Builder disableCrashReport() {
            crashReport = false;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so changing the builder
         * afterwards leaves configs already built unchanged.
         */
        public ReportConfig build() {
            return new ReportConfig(this);
        }

    }

}
