package app.platform;

/**
 * The Android SDK level the code runs on, or null off Android (read reflectively, so this class
 * also loads where android.os.Build is absent).
 */
public final class SdkVersion {
    public static final Integer sdkInt = readSdkInt();

    private SdkVersion() {
    }

    private static Integer readSdkInt() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            // A value that is not an Integer also gives null.
            return value instanceof Integer ? (Integer) value : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
