/*
 * Passes a Status object to addStatus on a CallerDataConverter through a Method that is resolved
 * lazily and cached in static fields. Like CallerPrefixBridge, it declares throws Throwable and
 * has no rethrow helper, so exceptions from addStatus propagate through the declared clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addStatus on CallerDataConverter through reflection. The Method is looked up on first use and then
 * reused from a static field.
 */
public class StatusBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void addStatus(Object self, Object status)
            throws Throwable {
        Class targetClass = StatusBridge.targetClass;
        Method targetMethod = StatusBridge.targetMethod;
        if (targetMethod == null) {
            try {
                // status must be a Status or null. Otherwise invoke throws
                // IllegalArgumentException.
                final Class[] paramTypes = new Class[]{
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.status.Status"),
                };
                final Class returnType = void.class;
                StatusBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter");
                targetMethod = ReflectUtil.findMethod(targetClass, "addStatus", paramTypes, returnType);
                targetMethod.setAccessible(true);
                // Stored only after setAccessible, so a failed lookup leaves the field null for a
                // retry.
                StatusBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                // Keeps the message while turning the checked ClassNotFoundException into an
                // error.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            targetMethod.invoke(self, status);
        } catch (InvocationTargetException e) {
            // The cause is thrown directly, which the throws Throwable clause permits.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
