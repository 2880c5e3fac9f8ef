/*
 * Calls EnsureExceptionHandling.chainHandlesThrowable reflectively with a Converter argument and
 * returns its boolean answer. The Method is looked up once, with Converter as its parameter type
 * and primitive boolean as its return type, and then cached. Each call invokes it on the given
 * instance, and exceptions come back unwrapped through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ThrowableChainChecker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean chainHandlesThrowable(Object instance, Object iThrowableProxy) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The parameter type is Converter, so the second argument passed to invoke
                    // must be a Converter instance or invoke throws IllegalArgumentException.
                    Class iThrowableProxyClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.Converter");
                    Class[] params = {iThrowableProxyClass};
                    Class returnType = Boolean.TYPE;
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.EnsureExceptionHandling");
                    method = ReflectUtil.findMethod(targetClass, "chainHandlesThrowable", params, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // The Boolean that invoke returns is unboxed on return.
                return (Boolean)method.invoke(instance,iThrowableProxy);
            } catch(InvocationTargetException ite) {
                throw ite.getCause();
            } catch(IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
