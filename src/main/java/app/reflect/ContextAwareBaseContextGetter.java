package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflectively calls getContext() on a ContextAwareBase instance and returns the result typed as Context. The
 * Method is cached after the first lookup.
 */
public class ContextAwareBaseContextGetter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * getContext():Context
     *
     */
    public static Context getContext(Object o) throws NoSuchMethodException {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            if (method == null) {
                try {
                    Class[] paramTypes = new Class[] { };
                    // The return type is resolved by name, so Context must be loadable before the
                    // lookup can succeed.
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareBase");
                    method = ReflectUtil.findMethod(clazz, "getContext", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A null result from getContext passes through the cast and is returned as null.
                return (Context) method.invoke(o);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // All failures propagate unchecked.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
