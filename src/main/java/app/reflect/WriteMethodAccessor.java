/*
 * Calls getWriteMethod() on a logback PropertyDescriptor through reflection and returns the Method
 * it reports. The lookup runs on the first call only, and the opened Method and the loaded class
 * are kept in static fields for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WriteMethodAccessor {

    private static Class targetClass;
    private static Method cachedMethod;

    public static Method findWriteMethod(final Object object) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    // An empty parameter array makes the lookup match a method taking no
                    // arguments.
                    final Class[] args = new Class[0];
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.reflect.Method");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertyDescriptor"), "getWriteMethod", args, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // object is the descriptor to query and no arguments are passed; a null result
                // from the target comes back as null.
                return (Method) method.invoke(object);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Exceptions from the getter or from loading reach the caller with their own type.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
