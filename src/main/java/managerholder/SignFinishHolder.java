package managerholder;

import com.jaltatia.themeiconchanger.sign.manager.MiSignFinishManager;

/**
 * Holds the one MiSignFinishManager; the JVM creates it the first time the holder is touched, so the
 * sign-finish listeners always meet in a single instance.
 */
public final class SignFinishHolder {
    /**
     * The JVM initialises the class thread-safely, so no extra locking is needed here.
     */
    public static final MiSignFinishManager INSTANCE = new MiSignFinishManager(0);
}
