/*
 * Bridges to PropertySetter.computeRawAggregationType in logback through a reflected Method that
 * is resolved once and held in static fields. Each call passes the given object as receiver and
 * the caller's Method as the sole argument.
 */
package app.reflect;

import ch.qos.logback.core.util.AggregationType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AggregationTypeResolver {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * Resolves computeRawAggregationType, which takes one Method argument, and returns its result
     * typed as AggregationType.
     */
    public static AggregationType computeRawAggregationType(final Object object, final Object method) {
        try {
            Class clazz = targetClass;
            Method method2 = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method2 == null) {
                try {
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.reflect.Method") };
                    final Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.AggregationType");
                    // The class loaded here is stored in targetClass as a side effect of the
                    // argument expression; the lookup is keyed on the name, one Method parameter
                    // and the AggregationType return type.
                    method2 = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "computeRawAggregationType", args, returnType);
                    method2.setAccessible(true);
                    cachedMethod = method2;
                }
                catch (ClassNotFoundException e) {
                    // A missing logback class becomes a NoClassDefFoundError carrying the same
                    // message, and the outer catch then rethrows it as is.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (AggregationType) method2.invoke(object, method);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Written as a throw so the compiler sees this path end; rethrow never returns
            // normally.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
