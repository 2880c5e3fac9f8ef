/*
 * Returns an operating system version string by reflectively calling a static no-argument
 * getOsVersion method on a system utility class. The class and method are resolved once and cached
 * in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SystemOsVersionCaller {

    private static Class targetClass;
    private static Method targetMethod;

    public static String getOsVersion() {
        try {
            Class c = targetClass;
            // When the method is cached, c is read from targetClass, which was stored during the
            // same successful first lookup; invoke ignores it for a static method anyway.
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class[] mParameterTypes = {
                    };
                    Class mReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SystemUtility");
                    m = ReflectUtil.findMethod(c, "getOsVersion", mParameterTypes, mReturnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // An empty parameters array matches the empty parameter type list used for the
                // lookup.
                Object[] parameters = {
                };
                return (String)m.invoke(c, parameters);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Errors from the lookup or from getOsVersion are rethrown unchanged, even though the
            // signature declares none.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T)e;
    }
}
