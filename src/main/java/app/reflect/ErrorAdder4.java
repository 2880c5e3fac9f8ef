/*
 * Calls a void addError(String, Throwable) on a bGKMc4 receiver through a Method found once and
 * cached in a static field. Errors from the lookup or from addError itself reach the caller as the
 * original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorAdder4 {

    /**
     * argObject1 must be a String or null, and argObject2 a Throwable or null, matching the
     * parameter types searched for below.
     */
    public static void addError(Object receiverObject, Object argObject1, Object argObject2) {
        try {
            Class targetClass = ErrorAdder4.targetClass;
            Method targetMethod = ErrorAdder4.targetMethod;
            if (targetMethod == null) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable") };
                    Class<Void> returnType = void.class;
                    targetMethod = ReflectUtil.findMethod((ErrorAdder4.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.bGKMc4")), "addError",
                            parameterTypes, returnType);
                    // Accessibility is set once on the cached Method and stays in effect for every
                    // later invoke.
                    targetMethod.setAccessible(true);
                    ErrorAdder4.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                targetMethod.invoke(receiverObject, argObject1, argObject2);
            } catch (InvocationTargetException e) {
                // The cause here is whatever addError threw, so the caller sees that exception
                // directly.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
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
