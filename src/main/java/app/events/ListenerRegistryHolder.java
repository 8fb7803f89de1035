/*
 * Holds the single CallbackRegistry that app code shares.
 */
package app.events;

/**
 * 监听注册表持有者，持有全局唯一的监听注册表对象。
 */
public abstract class ListenerRegistryHolder {

    public static final CallbackRegistry REGISTRY = new CallbackRegistry();
}
