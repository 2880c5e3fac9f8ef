/*
 * Invokes a String-returning convert method, declared by a class loaded by name, on a
 * caller-supplied instance with one event argument. On the first call, the parameter type and
 * target class are loaded through FunctionDelegateComparator.classForName. The Method is then
 * found with ReflectUtil.findMethod, made accessible and cached in static fields, and later calls
 * go straight to invoke. Exceptions raised inside convert reach the caller unwrapped, and checked
 * ones leave through rethrow without a matching throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClassNameConverter {
    private static Class targetClass;
    /**
     * Only this field decides whether the lookup runs. If a lookup fails after targetClass is
     * assigned, this field stays null and the next call retries from the start.
     */
    private static Method targetMethod;

    public static String convertClassName(Object instance, Object loggingEvent) throws NoSuchMethodException {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class loggingEventClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21");
                    Class[] params = {loggingEventClass};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.vRKd60");
                    method = ReflectUtil.findMethod(targetClass, "convert", params, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    // Turns the checked lookup failure into a linkage error with the same message;
                    // the outer catch passes it on unchanged.
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                return (String)method.invoke(instance,loggingEvent);
            } catch(InvocationTargetException ite) {
                // Rethrows the exception convert itself raised instead of the reflection wrapper
                // around it.
                throw ite.getCause();
            } catch(IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow never returns normally; the throw keyword only lets the compiler accept that
            // this path ends the method.
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
