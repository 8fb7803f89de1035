package app.startup;

import com.jaltatia.themeiconchanger.MyICONConfig;

/**
 * One instance per mode. Callers read only the initialized flag of the shared instance.
 */
public final class AppInitializer {

    public AppInitializer(int i) {
        mode = i;
    }

    /**
     * Lazily creates the shared instance, always with mode 2. The lock is the MyICONConfig class object, so any other code synchronizing on
     * that class contends with this.
     */
    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (MyICONConfig.class) {
                if (instance == null) {
                    instance = new AppInitializer(2);
                }
            }
        }
        return instance;
    }

    public static AppInitializer instance;

    public boolean initialized;

    public final int mode;
}
