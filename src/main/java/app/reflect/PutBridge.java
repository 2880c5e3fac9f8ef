/*
 * Hands an item to put(Object) on Logback's AsyncAppenderBase reflectively, using a Method that is
 * resolved once and cached in static fields. The lookup requires a void return type and one Object
 * parameter. Any failure is rethrown as-is through an unchecked path, so callers need no catch for
 * reflection exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PutBridge {
    private static Class targetClass;

    /**
     * Remains null until findMethod and setAccessible both succeed.
     */
    private static Method targetMethod;

    public static void putItem(Object target, Object argument) throws NoSuchMethodException {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    parameterTypes = new Class[1];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.Object");
                    Class returnType;
                    returnType = void.class;
                    ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.AsyncAppenderBase");
                    targetClass = ownerClass;
                    // Any exception here skips the caching below and is rethrown through the outer
                    // catch.
                    method = ReflectUtil.findMethod(ownerClass, "put", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The item goes to put unchanged, with no extra handling around the call.
                method.invoke(target, argument);
                return;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // put's own exception reaches the caller unwrapped.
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
