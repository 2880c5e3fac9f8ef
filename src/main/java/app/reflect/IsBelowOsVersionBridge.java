/*
 * Calls SystemUtility's isBelowOSVersion(int) through reflection and returns its boolean. The
 * Method is resolved once, made accessible and kept in a static field. Exceptions from the call
 * are unwrapped and rethrown without a checked declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IsBelowOsVersionBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public boolean isBelowOsVersion(int version) {
        try {
            Class cls = loadedClass;
            Method method = loadedMethod;
            if (method == null) {
                try {
                    // The bridge method is spelled isBelowOsVersion, but the name looked up is
                    // isBelowOSVersion, with a primitive int parameter and a boolean return.
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SystemUtility")), "isBelowOSVersion", new Class[]{Integer.TYPE}, Boolean.TYPE);
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns the boolean boxed as a Boolean; the cast and auto-unboxing turn
                // it back into the primitive result.
                return (Boolean) method.invoke(loadedClass, new Object[]{Integer.valueOf(version)});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
