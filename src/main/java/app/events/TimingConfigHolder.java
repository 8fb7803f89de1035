/*
 * Holds one shared TimingConfig built with the argument 3.
 */
package app.events;

import timing.TimingConfig;

/**
 * 配置持有者，持有全局唯一的配置对象。
 */
public abstract class TimingConfigHolder {

    public static final TimingConfig DEFAULT_CONFIG = new TimingConfig(3);
}
