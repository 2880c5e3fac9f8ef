/*
 * Passes a message to the one-argument addInfo of ContextAwareBase by reflection, caching the
 * Method and its class in static fields after the first lookup; every failure reaches the caller
 * as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addInfo(String) on a ContextAwareBase instance reflectively. The Method is resolved on first use and
 * then reused.
 */
public class InfoReporter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * addInfo(String):void
     *
     */
    public static void reportInfo(Object logger, Object message) {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            // targetMethod is assigned last, after setAccessible, so a lookup that throws leaves
            // it null and the next call tries again.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    Class returnType = void.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareBase");
                    method = ReflectUtil.findMethod(clazz, "addInfo", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // message is passed as is; anything other than a String or null makes invoke throw
                // IllegalArgumentException, which the outer catch rethrows unchanged.
                method.invoke(logger, message);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Also catches the NoClassDefFoundError built from a missing class and the unwrapped
            // cause, and rethrows each without a declaration.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
