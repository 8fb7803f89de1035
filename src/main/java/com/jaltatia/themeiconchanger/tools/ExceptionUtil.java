package com.jaltatia.themeiconchanger.tools;

/**
 * Exception types that tell callers why a download, unzip or storage write failed.
 */
public class ExceptionUtil {

    /**
     * A download that returned no usable file.
     */
    public static class DownloadFailedException extends Exception {
        /**
         * For a failure that has no exception behind it; the message alone says why.
         */
        public DownloadFailedException(String message) {
            super(message);
        }

        /**
         * Keeps the underlying exception as the cause, so its stack trace stays attached to the
         * download error.
         */
        public DownloadFailedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * A downloaded archive that could not be unpacked.
     */
    public static class UnZipFailedException extends Exception {
        public UnZipFailedException(String message) {
            super(message);
        }
    }

    /**
     * A permission the operation needs was not granted.
     */
    public static class PermissionDeniedException extends Exception {
        public PermissionDeniedException(String message) {
            super(message);
        }
    }
}
