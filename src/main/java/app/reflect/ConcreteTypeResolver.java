/*
 * Reaches logback's PropertySetter.getByConcreteType(String, Method) by reflection and returns the
 * Class it reports. The first call loads PropertySetter, finds and opens the method, and caches it
 * in static fields. These fields are not synchronized, so concurrent first calls may each do the
 * lookup, and the last write wins.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConcreteTypeResolver {

    private static Class targetClass;
    private static Method cachedMethod;

    public static Class getByConcreteType(final Object object, final Object propertyName, final Object methodUnderTest) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    // Parameter types are in target order, String then Method, matching the
                    // propertyName and methodUnderTest passed to invoke below.
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.reflect.Method") };
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.Class");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "getByConcreteType", args, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The result is cast to Class, so a null return from the target comes back as
                // null.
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
