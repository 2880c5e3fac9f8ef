/*
 * Returns the size of a logback TurboFilterList by reflectively calling its no-argument size
 * method. The Method is found once and cached in a static field. This method declares no
 * exceptions, so every throwable, including the unwrapped exception from size, is rethrown through
 * sneakyThrow unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SizeReader {

    private static Class targetClass;
    private static Method targetMethod;

    public static int size(Object collection) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            // The first call resolves and caches the Method. If the lookup throws, targetMethod
            // stays null and the next call repeats it.
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.TurboFilterList");
                    method = ReflectUtil.findMethod(targetClass, "size", new Class[]{}, int.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // collection must be a TurboFilterList. The int result comes back boxed and is
                // unboxed by the cast.
                return (Integer) method.invoke(collection);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Checked throwables escape here without being wrapped, so callers may see exceptions
            // this signature does not declare.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
