/*
 * Reports a plain message through the single-String overload of addError on Logback's
 * AsyncAppenderBase, invoked reflectively on the target. The one-parameter signature separates it
 * from the two-parameter addError that ErrorWithCauseBridge uses. The Method is resolved on the
 * first call, made accessible and cached, and failures are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringErrorBridge {
    /**
     * Records the owner class found by the first lookup.
     */
    private static Class targetClass;

    private static Method targetMethod;

    public static void reportError(Object target, Object message) {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    parameterTypes = new Class[1];
                    // One String parameter selects the message-only overload.
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    Class returnType;
                    returnType = void.class;
                    ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.AsyncAppenderBase");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "addError", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A message that is not a String makes invoke throw IllegalArgumentException,
                // which reaches the caller unchanged; null passes as null.
                method.invoke(target, message);
                return;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // addError's own exception is rethrown unwrapped.
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
