/*
 * Reads the file setting from ch.qos.logback.core.FileAppender by calling its no-argument
 * getFile() through a cached Method. The first call performs the lookup, and any failure is
 * rethrown as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FileGetter {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static String getFile(Object $this) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The result is looked up as String, matching the cast applied after the call.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.FileAppender"), "getFile", new Class[0], FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    // Turning the checked exception into an Error lets it leave without a throws
                    // clause.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The target's result is returned as is, so null comes back unchanged.
                return (String)method.invoke($this);

            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getCause());

            } catch (IllegalAccessException ex) {
                throw sneakyThrow(ex.getCause());

            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The RuntimeException return type only satisfies the compiler, because the method always
        // throws.
        throw (T)t;
    }
}
