package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls isAttached on a AppenderAttachableImpl instance by reflection. The Method is resolved on first use and
 * kept.
 */
public class AttachedCheckBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isAttached(Object reClass, Object vHClass) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The single parameter is an Appender. vHClass must be one or null, or invoke
                    // throws IllegalArgumentException.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.core.Appender")};
                    Class returnType = Boolean.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.AppenderAttachableImpl");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "isAttached", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The boxed boolean result is unwrapped before returning.
                return ((Boolean) method.invoke(reClass, vHClass)).booleanValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            // Rethrows without wrapping, including errors from the lookup above.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
