/*
 * Reads a name by reflectively calling the no-argument getName declared for
 * ch.qos.logback.classic.Logger, cached after the first lookup. No checked exceptions are
 * declared, and every failure passes through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NameReader {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getName(Object descriptor) {
        try {
            Class tc = targetClass;
            Method tm = targetMethod;
            if (tm == null) {
                try {
                    // An empty parameter array selects the no-argument overload.
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    tm = ReflectUtil.findMethod(tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger"), "getName", parameterTypes, returnType);
                    tm.setAccessible(true);
                    targetMethod = tm;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // descriptor is the receiver and no arguments are passed; for an instance method,
                // invoke throws IllegalArgumentException if descriptor is not an instance of the
                // looked-up class, or NullPointerException if it is null.
                return (String) tm.invoke(descriptor);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The erased cast rethrows any Throwable undeclared; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
