/*
 * Calls convertArg(ContextAware, String, Class) on logback's StringToObjectConverter by reflection
 * and returns its Object result. The Method is looked up once and cached. This bridge declares
 * throws Throwable, so failures propagate directly without an unchecked rethrow helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ArgConverter {

    private static Class targetClass;
    private static Method cachedMethod;

    public static Object convertArg(final Object object, final Object subst, final Object targetType) throws Throwable {
        Class clazz = targetClass;
        Method method = cachedMethod;
        // Resolve the target method on first use and cache it
        if (method == null) {
            try {
                final Class[] args = { FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAware"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Class") };
                final Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.StringToObjectConverter"), "convertArg", args, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            final Object[] arguments = { object, subst, targetType };
            // The loaded StringToObjectConverter class object is passed as the receiver rather
            // than an instance, and the three arguments go into the array in the target's
            // parameter order.
            return method.invoke(ArgConverter.targetClass, arguments);
        } catch (InvocationTargetException e) {
            // Callers see the conversion's own exception, not the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
