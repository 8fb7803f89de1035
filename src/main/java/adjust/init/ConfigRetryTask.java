/*
 * Runnable that calls back into InitConfigManager when it is posted: kind 0 calls
 * retryLoadConfig(true), and every other kind calls fetchArpuStrategy with the count NetUtils
 * holds under key_arpu_retry_count, read at run time rather than when the task is built.
 */
package adjust.init;

import net.NetUtils;

public final class ConfigRetryTask implements Runnable {
    public final int kind;
    public final InitConfigManager owner;

    public ConfigRetryTask(InitConfigManager configManager, int kind) {
        this.kind = kind;
        owner = configManager;
    }

    @Override
    public void run() {
        switch( kind ) {
            case 0: {
                owner.retryLoadConfig( true );
                break;
            }
            case 1: {
                // Kinds 1, 2 and the default all make this same call.
                owner.fetchArpuStrategy(NetUtils.getInt("key_arpu_retry_count"));
                break;
            }
            case 2: {
                owner.fetchArpuStrategy(NetUtils.getInt("key_arpu_retry_count"));
                break;
            }
            default: {
                owner.fetchArpuStrategy(NetUtils.getInt("key_arpu_retry_count"));
                break;
            }
        }
    }
}
