/*
 * Passes a message to the one-argument addWarn of ContextAwareBase by reflection, caching the
 * Method and its class in static fields after the first successful lookup; failures reach callers
 * as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addWarn(String) on a ContextAwareBase instance reflectively. The Method is cached after the first
 * successful lookup.
 */
public class WarnReporter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * addWarn(String):void
     *
     */
    public static void reportWarn(Object logger, Object message) throws NoSuchMethodException {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            // targetMethod stays null if loading or lookup throws, because it is written only
            // after setAccessible returns.
            if (method == null) {
                try {
                    // The String parameter type picks the one-argument addWarn rather than any
                    // overload with more parameters.
                    Class[] paramTypes = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    Class returnType = void.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareBase");
                    method = ReflectUtil.findMethod(clazz, "addWarn", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A non-String message makes invoke throw IllegalArgumentException, and an
                // exception from addWarn arrives as InvocationTargetException and is unwrapped
                // below.
                method.invoke(logger, message);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows each throwable as is, without declaring checked ones.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
