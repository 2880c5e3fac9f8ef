/*
 * Links one logback Converter to another by calling Converter.setNext reflectively. The Method is
 * looked up on the first call, made accessible and cached in static fields. Converter serves as
 * both the declaring class and the single parameter type, and the void return is matched with
 * Void.TYPE. Exceptions from setNext come back unwrapped, and any throwable leaves through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NextSetter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls setNext(next) on instance. Both must be of the Converter type loaded below, otherwise
     * invoke throws IllegalArgumentException.
     */
    public static void setNext(Object instance, Object next) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class iThrowableProxyClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.Converter");
                    Class[] params = {iThrowableProxyClass};
                    // Void.TYPE is the Class object for void, the return type that setNext is
                    // looked up with.
                    Class returnType = Void.TYPE;
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.Converter");
                    method = ReflectUtil.findMethod(targetClass, "setNext", params, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // invoke returns null for a void method, so nothing is read from it.
                method.invoke(instance, next);
            } catch(InvocationTargetException ite) {
                throw ite.getCause();
            } catch(IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable without declaring it.
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
