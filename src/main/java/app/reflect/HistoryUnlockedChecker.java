/*
 * Calls unlocked(HistoryLogEntry) on the given object by reflection and returns its boolean
 * result. The class and Method are looked up on the first call and cached in static fields for
 * later calls. The method declares throws Throwable, and the target's exception is rethrown after
 * it is unwrapped from InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryUnlockedChecker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isUnlocked(Object $this, Object logEntry)
            throws Throwable {
        // Lookup method
        Class targetClass = HistoryUnlockedChecker.targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryLogEntry")
                };
                // Primitive boolean is the expected return type, not the Boolean wrapper.
                Class returnType = Boolean.TYPE;

                targetClass = HistoryUnlockedChecker.targetClass =
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.history.HistoryUtility");
                method = ReflectUtil.findMethod(targetClass, "unlocked",
                        paramTypes, returnType);
                method.setAccessible(true);

                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // logEntry must be a HistoryLogEntry or null, or invoke throws
            // IllegalArgumentException. The boxed result is unboxed on return.
            return (Boolean) method.invoke($this, logEntry);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
