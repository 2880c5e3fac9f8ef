package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LoggerContextCollisionMapInitializer {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Runs a no-argument void initCollisionMaps with target as the receiver.
     */
    public static void initCollisionMaps(Object target) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] params = {};
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
                    method = ReflectUtil.findMethod(targetClass, "initCollisionMaps", params, Void.TYPE);
                    method.setAccessible(true);
                    // Stored last. A failure before this line leaves the cache empty, so the next
                    // call retries.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns null for a void method, so the result is dropped.
                method.invoke(target);
                return;
            } catch (InvocationTargetException e) {
                // Unwraps so callers see the callee's own exception.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
