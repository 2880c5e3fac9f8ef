/*
 * Calls logback's MDCConverter.convert(ILoggingEvent) reflectively on a given converter instance
 * and returns its String result. Both classes are loaded by name on the first call, and the Method
 * is looked up, made accessible and cached in static fields. Later calls invoke the cached Method
 * directly. Exceptions from convert come back unwrapped, and any throwable leaves through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MdcConverter {
    private static Class targetClass;
    private static Method targetMethod;

    public static String convertMdc(Object instance, Object loggingEvent) throws NoSuchMethodException {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The parameter type must be loaded before the lookup, because the Method is
                    // matched by its parameter classes.
                    Class loggingEventClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ILoggingEvent");
                    Class[] params = {loggingEventClass};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.MDCConverter");
                    method = ReflectUtil.findMethod(targetClass, "convert", params, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // instance must be an MDCConverter and loggingEvent an ILoggingEvent. Otherwise
                // invoke throws IllegalArgumentException, which is rethrown as it is.
                return (String)method.invoke(instance,loggingEvent);
            } catch(InvocationTargetException ite) {
                throw ite.getCause();
            } catch(IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged, checked or not.
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
