/*
 * Invokes, through reflection, a convert method that takes one event argument and returns a
 * String, on an instance of a class loaded by name. The parameter type, return type and target
 * class are resolved on the first call, the Method is cached in static fields, and each later call
 * reuses it. Errors raised by convert are unwrapped from the reflection wrapper and rethrown
 * without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ExceptionConverter {
    private static Class targetClass;
    /**
     * Written once a lookup succeeds and read on each call; null means no lookup has completed
     * yet.
     */
    private static Method targetMethod;

    public static String convertException(Object instance, Object loggingEvent) throws NoSuchMethodException {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class loggingEventClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21");
                    Class[] params = {loggingEventClass};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.dDdnC1");
                    method = ReflectUtil.findMethod(targetClass, "convert", params, returnType);
                    // Lets invoke reach convert even when it or its declaring class is not
                    // accessible from this package.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // Method.invoke throws IllegalArgumentException if instance is not of the loaded
                // class or loggingEvent is not of the parameter type, and NullPointerException for
                // a null instance. Both leave through the outer catch.
                return (String)method.invoke(instance,loggingEvent);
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
