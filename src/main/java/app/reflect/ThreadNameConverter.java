/*
 * Invokes, through reflection, a convert method taking one event argument and returning a String,
 * on an instance of a class loaded by name. The parameter type and target class are loaded, and
 * the Method found, accessed and cached, only while no Method is cached. Later calls skip straight
 * to invoke. Exceptions from convert come back unwrapped and leave through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ThreadNameConverter {
    private static Class targetClass;
    private static Method targetMethod;

    public static String convertThreadName(Object instance, Object loggingEvent) throws NoSuchMethodException {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class loggingEventClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21");
                    Class[] params = {loggingEventClass};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.haP7Z4");
                    method = ReflectUtil.findMethod(targetClass, "convert", params, returnType);
                    method.setAccessible(true);
                    // Publishing the Method last means targetMethod is non-null only after every
                    // earlier step of the lookup has succeeded.
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // invoke throws IllegalArgumentException if instance or loggingEvent is of the
                // wrong type; the outer catch rethrows it as it is.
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
