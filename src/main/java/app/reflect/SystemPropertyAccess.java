/*
 * Calls a getSystemProperty(String, String) method on a class resolved by name and returns its
 * String result. Both arguments are passed in the order given. The first call finds the method,
 * makes it accessible and caches it in static fields. Later calls reuse the cached method.
 * Exceptions raised by the target are unwrapped and rethrown unchanged, checked ones included,
 * without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective call to the static {@code getSystemProperty(String, String)} helper.
 */
public class SystemPropertyAccess {

    private static Method cachedMethod = null;
    private static Class targetClass = null;

    public static String callGetSystemProperty(Object classes1, Object classes2) {
        try {
            Class targetClass1 = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The two String types match the two-argument form, and findMethod also checks
                    // the String return type resolved next.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String") };
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.OptionHelper"), "getSystemProperty", parameterTypes, returnType);
                method.setAccessible(true);
                // The Method is stored after setAccessible, so a failed lookup leaves the cache
                // null and the next call retries.
                cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                Object[] parameters = new Object[] { classes1, classes2 };
                // The Class object is passed as receiver, and Method.invoke ignores the receiver
                // for a static method.
                return (String) method.invoke(targetClass, parameters);
            }
            catch (InvocationTargetException e) {
                throw e.getCause();
            }
            catch (IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast does not check anything at runtime, so callers receive the original
        // throwable.
        throw (T) thrown;
    }

}
