/*
 * Calls ThrowableProxyUtil.subjoinPackagingData(StringBuilder, StackTraceElementProxy) through
 * reflection, passing the caller's builder and element. The two parameter classes and the target
 * class are loaded by name on the first call, and the Method is cached in static fields. Later
 * calls invoke the cached Method directly. The target returns void, so any effect lands on the
 * objects passed in, and its exceptions surface unwrapped through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PackagingDataAppender {
    private static Class targetClass;
    private static Method targetMethod;

    public static void appendPackagingData(Object stringBuilder, Object loggingEvent) throws NoSuchMethodException {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class stringBuilderClass = FunctionDelegateComparator.classForName("java.lang.StringBuilder");
                    Class loggingEventClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.StackTraceElementProxy");
                    // The order here matches the declared parameters, and invoke below must pass
                    // its arguments in the same order: builder first, then the element.
                    Class[] params = {stringBuilderClass,loggingEventClass};
                    Class returnType = Void.TYPE;
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyUtil");
                    method = ReflectUtil.findMethod(targetClass, "subjoinPackagingData", params, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // targetClass stands in the receiver slot, which invoke ignores when the method is
                // static.
                method.invoke(targetClass, stringBuilder,loggingEvent);
            } catch(InvocationTargetException ite) {
                throw ite.getCause();
            } catch(IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows any throwable unchanged, checked or not.
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
