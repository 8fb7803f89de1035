/*
 * Describes one subscriber method: the reflected Method, the event type it takes, and its thread
 * mode, priority and sticky flag. Equality compares a lazily built text key of declaring class,
 * method name and event type. Two entries for the same method and event type are therefore equal
 * even when their priority, mode or sticky flag differ. Hashing uses the Method alone.
 */
package app.bus;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class MethodSubscription {
    public final Class eventType;
    public final Method method;
    public final int priority;
    public String methodString;
    public final boolean sticky;
    public final ThreadMode threadMode;

    public MethodSubscription(Method method, Class eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Synchronized, and guarded by the null check, so the key is built at most once per instance.
     * For a method onEvent on class a.Foo taking a.Evt, the key is "a.Foo#onEvent(a.Evt".
     */
    public final synchronized void buildMethodString() {
        if (this.methodString == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(this.method.getDeclaringClass().getName());
            builder.append('#');
            builder.append(this.method.getName());
            builder.append('(');
            builder.append(this.eventType.getName());
            this.methodString = builder.toString();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof MethodSubscription) {
            // Both sides build their key first, since either may still be null at this point.
            buildMethodString();
            MethodSubscription methodSubscription = (MethodSubscription) obj;
            methodSubscription.buildMethodString();
            return this.methodString.equals(methodSubscription.methodString);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.method.hashCode();
    }
}
