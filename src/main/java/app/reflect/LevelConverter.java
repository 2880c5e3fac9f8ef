/*
 * Reflectively calls a one-argument convert method returning String on a given instance of a class
 * loaded by name. The lookup of parameter type, target class and Method runs only while
 * targetMethod is null. The Method it finds is made accessible and stored for later calls. Any
 * exception, including one thrown inside convert, reaches the caller as the original throwable via
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LevelConverter {
    private static Class targetClass;
    private static Method targetMethod;

    public static String convertLevel(Object instance, Object loggingEvent) throws NoSuchMethodException {
        try {
            Class clazz = targetClass;
            // Copying the static field into a local means invoke uses the Method this call read or
            // found, even if the field is written again meanwhile.
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class loggingEventClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21");
                    Class[] params = {loggingEventClass};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    // If this load fails, targetMethod stays null, so the whole lookup is retried
                    // on the next call.
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.fEqYy6");
                    method = ReflectUtil.findMethod(targetClass, "convert", params, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                return (String)method.invoke(instance,loggingEvent);
            } catch(InvocationTargetException ite) {
                // Surfaces the exception raised by convert itself, not the
                // InvocationTargetException that wraps it.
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
        // The unchecked cast lets a checked Throwable escape a method whose signature does not
        // declare it.
        throw (T) thrown;
    }
}
