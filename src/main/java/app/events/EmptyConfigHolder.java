/*
 * Holds one shared TimingConfig built with the no-argument constructor.
 */
package app.events;

import timing.TimingConfig;

/**
 * 空的配置持有对象，持有全局唯一的空配置对象。
 */
public abstract class EmptyConfigHolder {

    public static final TimingConfig EMPTY = new TimingConfig();
}
