/*
 * Logs one message at error level on a logback classic Logger by calling its error(String) method
 * through reflection. The Logger class and the method are resolved on the first call and cached in
 * static fields for later ones. Exceptions raised by error are unwrapped and rethrown without a
 * throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LoggerErrorLogBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static void logError(Object target, Object par1) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Only the single-String overload is looked up, so par1 must be a String or
                    // null. Other argument types make invoke throw IllegalArgumentException.
                    Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.String") };
                    cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
                    method = ReflectUtil.findMethod(cachedClass,  "error",  parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                method.invoke(target, par1); 
                return;
            } catch (IllegalAccessException e) {
                throw (e.getCause());
            } catch (InvocationTargetException e) {
                throw (e.getCause());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
