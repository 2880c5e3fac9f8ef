/*
 * Reports a message with a cause through addError(String, Throwable), looked up on Logback's
 * AsyncAppenderBase and invoked reflectively on the given target. The Method is found once, made
 * accessible and held in a static field. Failures surface unchecked with the original exception
 * type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorWithCauseBridge {
    /**
     * Set before the method lookup, so it can hold the class even when that lookup then fails.
     */
    private static Class targetClass;

    private static Method targetMethod;

    public static void reportErrorWithCause(Object target, Object message, Object cause) {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    // Two slots: the message as String and the cause as Throwable, in that order.
                    parameterTypes = new Class[2];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("java.lang.Throwable");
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
                // message and cause are passed as Object. invoke throws IllegalArgumentException
                // if they are not a String and a Throwable, and that exception reaches the caller
                // unchanged; a null for either is passed as null.
                method.invoke(target, message, cause);
                return;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // Rethrows what addError itself threw.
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
