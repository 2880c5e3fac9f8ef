package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls isJDK_N_OrHigher with the given version through reflection. */
public class EnvUtilJdkVersionChecker {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    /**
     * Returns what isJDK_N_OrHigher returns for version. Its exceptions are rethrown unwrapped.
     */
    public static boolean isJdkNOrHigher(int version) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.EnvUtil");
                method = ReflectUtil.findMethod(targetClass, "isJDK_N_OrHigher", new Class[]{int.class}, boolean.class);
                method.setAccessible(true);
                // Cached only after a successful lookup.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke boxes the primitive boolean result, and the cast plus auto-unboxing turn it
            // back into a boolean.
            return (Boolean) method.invoke(targetClass, version);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
