/*
 * Calls findSetterMethod(String) on a logback PropertySetter by reflection and hands back the
 * Method it finds. The target is looked up once by name, parameter and return type, opened with
 * setAccessible, and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SetterMethodFinder {

    private static Class targetClass;
    private static Method cachedMethod;

    public static Method findSetterMethod(final Object object, final Object propertyName) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.String") };
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.reflect.Method");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "findSetterMethod", args, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // object serves as receiver and propertyName as the single String argument; a
                // non-String name makes invoke throw IllegalArgumentException, which leaves
                // unchanged through the outer catch.
                return (Method) method.invoke(object, propertyName);
            } catch (InvocationTargetException e) {
                // Unwrapping gives callers the exception raised inside the target itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Because rethrow is generic, checked exceptions leave this method although it
            // declares none.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
