/*
 * Invokes a PropertySetter method in logback, found by the name in the lookup below with String
 * and Method parameters, and returns the Class it yields. Resolution happens lazily on first use,
 * and the result is kept in static fields so each later call only runs invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefaultClassNameResolver {

    private static Class targetClass;
    private static Method cachedMethod;

    public static Class getDefaultClassNameByAnnotation(final Object object, final Object propertyName, final Object methodUnderTest) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.reflect.Method") };
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.Class");
                    // The lookup needs the exact target name, the two parameter types and a Class
                    // return type; targetClass is filled in by the same expression.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "getDefaultClassNameByAnnonation", args, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Turning ClassNotFoundException into an Error lets the case where logback is
                    // absent surface without a checked exception in the signature.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Class) method.invoke(object, propertyName, methodUnderTest);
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
