/*
 * The target Method is located lazily on the first call and cached in static fields, so repeated
 * calls cost only an invoke. Failures keep their original type: a missing class surfaces as
 * NoClassDefFoundError, and exceptions thrown by the target reach the caller unwrapped, even
 * checked ones the signature does not declare.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static bridge to getRelevantMethod(String, AggregationType) on a class loaded by name. It returns the
 * Method the target selects.
 */
public class RelevantMethodFinder {

    private static Class targetClass;
    private static Method cachedMethod;

    public static Method getRelevantMethod(final Object object, final Object propertyName, final Object aggregationType) {
        try {
            Class clazz2 = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    // aggregationType must be a logback AggregationType value to match the second
                    // parameter type registered here; the first is the property name as a String.
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("ch.qos.logback.core.util.AggregationType") };
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.reflect.Method");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "getRelevantMethod", args, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast to Method returns whatever the target chose, including null.
                return (Method) method.invoke(object, propertyName, aggregationType);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow is generic, so the compiler treats the throwable as unchecked here.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
