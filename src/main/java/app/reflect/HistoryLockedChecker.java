/*
 * Calls locked(HistoryLogEntry) on the given object by reflection and returns its boolean result.
 * The lookup resolves the parameter class, the owning class and the Method once, then caches them
 * in static fields. The method declares throws Throwable, so the target's own exception is
 * rethrown directly after unwrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryLockedChecker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isLocked(Object $this, Object logEntry)
            throws Throwable {
        // Lookup method
        Class targetClass = HistoryLockedChecker.targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryLogEntry")
                };
                // Boolean.TYPE is primitive boolean, so the lookup matches a boolean return, not
                // Boolean.
                Class returnType = Boolean.TYPE;

                targetClass = HistoryLockedChecker.targetClass =
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.history.HistoryUtility");
                method = ReflectUtil.findMethod(targetClass, "locked",
                        paramTypes, returnType);
                method.setAccessible(true);

                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke boxes the boolean result into a Boolean, which the return statement unboxes
            // again.
            return (Boolean) method.invoke($this, logEntry);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
