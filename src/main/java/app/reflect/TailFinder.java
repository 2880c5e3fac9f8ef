/*
 * Calls ConverterUtil.findTail(Converter) through reflection and returns the Converter it yields
 * for the given one. On the first call, the Method is resolved by name with Converter as both
 * parameter and return type, made accessible and cached in static fields. Exceptions from findTail
 * surface unwrapped and leave through rethrow.
 */
package app.reflect;

import ch.qos.logback.core.pattern.Converter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TailFinder {
    private static Class targetClass;
    private static Method targetMethod;

    public static Converter findTail(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class iThrowableProxyClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.Converter");
                    Class[] params = {iThrowableProxyClass};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.Converter");
                    // If this load fails, targetMethod stays null and the lookup reruns on the
                    // next call.
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.ConverterUtil");
                    method = ReflectUtil.findMethod(targetClass, "findTail", params, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // Passes targetClass in the receiver slot, which invoke ignores for a static
                // method; the given instance is the sole argument.
                return (Converter)method.invoke(targetClass, instance);
            } catch(InvocationTargetException ite) {
                throw ite.getCause();
            } catch(IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows any throwable unchanged.
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
