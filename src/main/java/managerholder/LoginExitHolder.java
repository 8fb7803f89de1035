package managerholder;

import com.jaltatia.themeiconchanger.sign.manager.MiLoginExitManager;

/**
 * Holds the one MiLoginExitManager; the JVM creates it the first time the holder is touched, so the
 * login-exit listeners always meet in a single instance.
 */
public final class LoginExitHolder {
    /**
     * The JVM initialises the class thread-safely, so no locking is needed here.
     */
    public static final MiLoginExitManager INSTANCE = new MiLoginExitManager(0);
}
