/*
 * Calls addAppender(Appender) on a logback classic Logger through reflection, so callers hand over
 * plain Objects. The first call looks up the Logger class and the Method, makes the Method
 * accessible and caches it in a static field. Later calls reuse the cached Method. addAppender
 * declares no exceptions, so every Throwable, checked or not, leaves through rethrowUnchecked
 * without being wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddAppenderBridge {

    /**
     * Written before the method lookup runs. If that lookup fails, this can hold a class while
     * targetMethod is still null.
     */
    private static Class targetClass = null;
    /**
     * Stays null until a lookup fully succeeds. It is the only field tested to decide whether to
     * resolve again, so a failed first call is retried on the next one.
     */
    private static Method targetMethod = null;

    public static void addAppender(Object target, Object arg0) {
        try {
            Class targetClass = AddAppenderBridge.targetClass;
            Method targetMethod = AddAppenderBridge.targetMethod;
            if (targetMethod == null) {
                try {
                    Class[] parameterTypes = new Class[1];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("ch.qos.logback.core.Appender");
                    Class returnType = void.class;
                    targetClass = AddAppenderBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
                    targetMethod = ReflectUtil.findMethod(targetClass,
                                                          "addAppender",
                                                          parameterTypes,
                                                          returnType);
                    // Lets invoke reach the method even when it or its class is not public.
                    // Without it, the call could fail with IllegalAccessException.
                    targetMethod.setAccessible(true);
                    // Cached only after setAccessible has run, so later calls never pick up a
                    // Method that was not made accessible.
                    AddAppenderBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    // Reports a missing logback class as NoClassDefFoundError and keeps the class
                    // name from the message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                targetMethod.invoke(target,
                                    arg0);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper, so callers see the exception that addAppender
                // itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and thrown propagates as it
        // is. At the call site T is inferred as RuntimeException, so no throws clause is needed.
        // The RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
