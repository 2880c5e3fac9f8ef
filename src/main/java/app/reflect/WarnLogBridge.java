/*
 * Passes a message and a Throwable to addWarn on a DateConverter by reflective invocation. The
 * Method is looked up once with both parameter types in order and a void return, then cached
 * statically. Exceptions thrown by addWarn reach the caller unwrapped, and no checked exceptions
 * are declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addWarn(String, Throwable) on DateConverter through reflection, caching the resolved Method.
 */
public class WarnLogBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void addWarn(Object self, Object arg0, Object arg1) {
        try {
            Class targetClass = WarnLogBridge.targetClass;
            Method targetMethod = WarnLogBridge.targetMethod;
            // Entered until a Method is stored. A failed lookup is retried on the next call.
            if (targetMethod == null) {
                try {
                    // The order matters: String, then Throwable, the same order in which arg0 and
                    // arg1 are passed to invoke.
                    final Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("java.lang.String"),
                            FunctionDelegateComparator.classForName("java.lang.Throwable"),
                    };
                    final Class returnType = void.class;
                    WarnLogBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.DateConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "addWarn", paramTypes, returnType);
                    targetMethod.setAccessible(true);
                    WarnLogBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A non-String arg0 or a non-Throwable arg1 makes invoke throw
                // IllegalArgumentException. Nulls are passed through, and the void result is
                // ignored.
                targetMethod.invoke(self, arg0, arg1);
            } catch (InvocationTargetException e) {
                // Surfaces the exception thrown inside addWarn.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Sends every throwable out unchanged through the unchecked helper.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure this cast never fails, so the throwable keeps its real type.
        throw (T) thrown;
    }
}
