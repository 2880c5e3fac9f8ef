/*
 * Calls findAdderMethod(String) on a logback PropertySetter through reflection and returns the
 * Method it yields. The first call loads and opens the target, then caches it in static fields for
 * later calls. Exceptions reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AdderMethodFinder {

    private static Class targetClass;
    private static Method cachedMethod;

    public static Method findAdderMethod(final Object object, final Object propertyName) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.String") };
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.reflect.Method");
                    // The lookup is given the name, one String parameter type and the expected
                    // Method return type; the assignment inside the argument also records the
                    // loaded class in targetClass.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "findAdderMethod", args, returnType);
                    method.setAccessible(true);
                    // The cache is set only after setAccessible succeeds, so a failed lookup
                    // leaves it null and the next call tries again.
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Method) method.invoke(object, propertyName);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
