/*
 * Delegates to findDefaultComponentType(Class, String) on logback's
 * DefaultNestedComponentRegistry, which is loaded by name, and returns the Class it gives back.
 * The Method is resolved once, opened with setAccessible and held in static fields for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefaultComponentTypeFinder {

    private static Class targetClass;
    private static Method cachedMethod;

    public static Class findDefaultComponentType(final Object object, final Object clazz, final Object propertyName) {
        try {
            Class clazz2 = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    // The order here is Class then String, so clazz must come before propertyName
                    // in the invoke call; swapping them fails at invoke with
                    // IllegalArgumentException.
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.Class"), FunctionDelegateComparator.classForName("java.lang.String") };
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.Class");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.DefaultNestedComponentRegistry"), "findDefaultComponentType", args, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Class) method.invoke(object, clazz, propertyName);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Any failure, including NoClassDefFoundError from a missing registry class, leaves
            // through rethrow with its original type.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
