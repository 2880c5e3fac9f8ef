/*
 * Invokes, by reflection, a convert method that takes one event argument and returns a String, on
 * an instance of a class loaded by name. The first call loads the types, finds the Method, opens
 * its access and caches it. Every later call reuses the cached Method. Errors from convert reach
 * the caller unwrapped, and any throwable leaves undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageConverter {
    private static Class targetClass;
    private static Method targetMethod;

    public static String convertMessage(Object instance, Object loggingEvent) throws NoSuchMethodException {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class loggingEventClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21");
                    Class[] params = {loggingEventClass};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    // If this load fails, targetMethod stays null, so the next call repeats the
                    // lookup.
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.qr1Dd9");
                    method = ReflectUtil.findMethod(targetClass, "convert", params, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // A null instance or an argument of the wrong type makes invoke throw, and the
                // outer catch rethrows that exception as it is.
                return (String)method.invoke(instance,loggingEvent);
            } catch(InvocationTargetException ite) {
                throw ite.getCause();
            } catch(IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow never returns; the throw keyword only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
