/*
 * Forwards to PropertySetter.getAnnotation(String, Class, Method) in logback by reflection and
 * returns the Annotation it produces, or null if the target returns null. The target Method is
 * found on the first call, made accessible and cached in a static field, so later calls skip the
 * lookup.
 */
package app.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AnnotationFinder {

    private static Class targetClass;
    private static Method cachedMethod;

    public static Annotation getAnnotation(final Object object, final Object propertyName, final Object clazz, final Object methodUnderTest) {
        try {
            Class clazz2 = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    // Order matters: these three types must match the target's parameter list
                    // exactly, and the invoke below passes propertyName, clazz and methodUnderTest
                    // in that same order.
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Class"), FunctionDelegateComparator.classForName("java.lang.reflect.Method") };
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.annotation.Annotation");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "getAnnotation", args, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Arguments are not type-checked here; a value of the wrong type makes invoke
                // throw IllegalArgumentException, which the outer catch passes on unchanged.
                return (Annotation) method.invoke(object, propertyName, clazz, methodUnderTest);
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
