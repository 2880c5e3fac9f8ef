/*
 * Calls getHistoryListByKey(int) on the given object by reflection and returns the result as a
 * List of HistoryLogEntry. The first call resolves the class and Method and stores them in static
 * fields. The method declares throws Throwable and rethrows the target's exception after
 * unwrapping it from InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryListAccessor {
    private static Class targetClass;
    private static Method targetMethod;

    public static List<com.telmetia.leopard.data_store.persistence.HistoryLogEntry> getHistoryList(Object $this, int groupName)
            throws Throwable {
        // Lookup method
        Class targetClass = HistoryListAccessor.targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                // The int parameter (named groupName) matches the primitive type given here.
                Class[] paramTypes = new Class[]{ Integer.TYPE };
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");

                targetClass = HistoryListAccessor.targetClass =
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.history.HistoryUtility");
                method = ReflectUtil.findMethod(targetClass, "getHistoryListByKey",
                        paramTypes, returnType);
                method.setAccessible(true);

                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The raw List is returned under a generic type with no check. An element of the wrong
            // type fails only when it is read as HistoryLogEntry.
            return (List) method.invoke($this, groupName);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
