/*
 * Resolves the no-argument getContext on bGKMc4 by reflection on the first call and keeps the
 * Method in a static field. Every later call goes straight to invoke. Any failure reaches the
 * caller as the original throwable, unwrapped and undeclared.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextGetter2 {

    /**
     * Returns getContext of a bGKMc4 receiver, typed as Context.
     */
    public static Context getContext(Object receiverObject) {
        try {
            Context result = null;
            Object[] args = null;
            Class targetClass = ContextGetter2.targetClass;
            Method targetMethod = ContextGetter2.targetMethod;
            // The lookup runs only while the cache is empty. A failed lookup leaves it null, so
            // the next call tries again.
            if (targetMethod == null) {
                try {
                    Class[] parameterTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5");
                    targetMethod = ReflectUtil.findMethod((ContextGetter2.targetClass = FunctionDelegateComparator
                            .classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.bGKMc4")), "getContext", parameterTypes,
                            returnType);
                    targetMethod.setAccessible(true);
                    ContextGetter2.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke treats the null args array as no arguments. A returned object that
                // is not a Context makes the cast throw ClassCastException.
                result = (Context) targetMethod.invoke(receiverObject, args);
            } catch (InvocationTargetException e) {
                // Unwrapping lets the exception thrown by getContext itself reach the caller
                // unchanged instead of wrapped.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            return result;
        } catch (Throwable thrown) {
            // rethrow never returns. The throw keyword here only lets the compiler accept that the
            // method ends on this line.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static Class targetClass;

    private static Method targetMethod;
}
