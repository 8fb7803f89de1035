package app.collage.picker;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls hidden no-argument methods of a view by name.
 */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    /**
     * Returns what target's method methodName returns, or defaultValue when the method cannot be
     * found or called.
     */
    public static Object invokeMethod(Object target, String methodName, Object defaultValue) {
        try {
            Method method = findMethod(target.getClass(), methodName);
            // Lets a private or package-private method be called.
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Exception e) {
            Log.w("ReflectionHelper", "Failed to invoke " + methodName + "() by reflection", e);
            return defaultValue;
        }
    }

    private static Method findMethod(Class cls, String methodName) throws NoSuchMethodException {
        // Walks up the superclasses, because getDeclaredMethod sees only methods declared on that
        // exact class.
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(methodName);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(methodName);
    }
}
