package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls ahb8J2.asyncOperationComplete with an xg35j1 by reflection; the class and Method are
 * resolved on the first call only.
 */
public class OperationCompleteBridge {
    // Bridge for ahb8J2.asyncOperationComplete(xg35j1)
    private static Class targetClass;
    private static Method targetMethod;

    public static void asyncOperationComplete(Object instance, Object arg) {
        Class clazz = targetClass;
        try {
            // The unsynchronized check lets concurrent first calls each run the lookup, and each
            // then stores its own result in the cache.
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?> tokenClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.xg35j1");
                    clazz = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.ahb8J2");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "asyncOperationComplete", new Class<?>[]{tokenClass}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // arg must be an xg35j1 or null; any other type makes invoke throw
                // IllegalArgumentException.
                method.invoke(instance, arg);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
