/*
 * An InvocationHandler for dynamic proxies whose behaviour depends on kind. Kind 0 forwards every
 * call to target; for reportSizeConfigurations it also logs the call and turns any exception into
 * a logged null return. Kind 1 finds the called method again, by name and parameter types, on a
 * class loaded through target's own class loader, and invokes it there. Any other kind treats
 * target as another HookInvocationHandler and stores the called method in that handler's field a,
 * returning null. Both forwarding kinds rethrow the target's own exception rather than the
 * reflective wrapper.
 */
package app.common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public final class HookInvocationHandler implements InvocationHandler {
    public final int kind;
    public final Object target;
    /** The method last called through a recording handler (any kind but 0 and 1) on this one. */
    public Method a;

    public HookInvocationHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Class<?> invokerClass;
        Class<?>[] parameterTypes;
        switch (this.kind) {
            case 0:
                String methodName = method.getName();
                Object obj = null;
                if ("reportSizeConfigurations".equals(methodName)) {
                    try {
                        LogHelper.debug("HookActivityManager", "reportSizeConfigurations invoke execute ");
                        // The catch below takes every Exception, including the
                        // InvocationTargetException wrapping the target's own failure, so callers
                        // of reportSizeConfigurations never see it thrown.
                        return method.invoke(this.target, args);
                    } catch (Exception e) {
                        String message = "reportSizeConfigurations exception: " + e.getMessage();
                        LogHelper.debug("HookActivityManager", message);
                        return obj;
                    }
                }
                try {
                    return method.invoke(this.target, args);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            case 1:
                ClassLoader loader = this.target.getClass().getClassLoader();
                try {
                    // Resolving the declaring class through target's class loader lets the call
                    // reach target when the proxy's interface and target's type were loaded by
                    // different loaders, where invoking method directly on target would not match.
                    invokerClass = Class.forName(method.getDeclaringClass().getName(), true, loader);
                    parameterTypes = method.getParameterTypes();
                    Object result = invokerClass.getDeclaredMethod(method.getName(), parameterTypes).invoke(this.target, args);
                    return result;
                } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                } catch (ReflectiveOperationException e3) {
                    // Lookup failures, such as a class or method not found on that loader, surface
                    // unchecked with the reflective exception kept as the cause.
                    throw new RuntimeException("Reflection failed for method " + method, e3);
                }
            default:
                String methodName2 = method.getName();
                // toString is not recorded, so printing the proxy in a log or debugger leaves the
                // previously recorded method in place.
                if (!"toString".equals(methodName2)) {
                    HookInvocationHandler holder = (HookInvocationHandler) this.target;
                    holder.a = method;
                }
                return null;
        }
    }
}
