/*
 * Invokes a void addError(String, Throwable) method on a class resolved by name, through
 * reflection. The first call looks the Method up, makes it accessible and caches it in static
 * fields, and later calls reuse it. Errors thrown by the target are unwrapped and rethrown
 * unchecked, so callers see the original exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddErrorBridge {
    private static Class targetClass;

    /**
     * Stays null until a lookup fully succeeds, and its null check decides whether the next call
     * resolves again.
     */
    private static Method targetMethod;

    public static void callAddError(Object target, Object message, Object cause) {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    parameterTypes = new Class[2];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("java.lang.Throwable");
                    Class returnType;
                    returnType = void.class;
                    ownerClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.uoHl61");
                    targetClass = ownerClass;
                    // Matches by name, both parameter types and a void return type.
                    method = ReflectUtil.findMethod(ownerClass, "addError", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // Turns the checked lookup failure into an error, which the outer catch
                    // rethrows unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(target, message, cause);
                return;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // Unwraps, so the caller receives the exception thrown inside addError itself
                // rather than the reflection wrapper.
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // sneakyThrow infers T as RuntimeException here, which lets checked exceptions pass
            // without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
