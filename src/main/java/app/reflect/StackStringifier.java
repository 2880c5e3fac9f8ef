/*
 * Returns the String produced by ElementPath.toStableString() for stack, calling the method
 * through reflection. It caches the Method after one lookup and passes every throwable through
 * sneakyThrow, so the public method declares nothing.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StackStringifier {
    private static Class stackStringifierClass;
    private static Method stackStringifierMethod;

    public static String stableString(Object stack) {
        try {
            Class klass = stackStringifierClass;
            Method m = stackStringifierMethod;
            // The lookup runs while the cache is empty; ClassNotFoundException becomes
            // NoClassDefFoundError, which the outer catch then rethrows unchanged.
            if (m == null) {
                try {
                    Class[] parameterTypes = {};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath");
                    m = ReflectUtil.findMethod(klass, "toStableString", parameterTypes, returnType);
                    m.setAccessible(true);
                    stackStringifierClass = klass;
                    stackStringifierMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The result of toStableString is returned as given, cast to String.
                return (String) m.invoke(stack);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable $ex) {
            throw sneakyThrow($ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
            throws T {
        // Since the cast to T is erased, t is thrown with its real type.
        throw (T) t;
    }
}
