/*
 * Calls getNumberOfEvents(List) on a header view holder by reflection and returns its String
 * result. The class and Method are resolved on first use and cached in static fields. Unlike the
 * wrappers that use sneakyThrow, this method declares throws Throwable, so the target's unwrapped
 * exception reaches the caller as a checked throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HeaderEventCountAccessor {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getHeaderEventCount(Object $this,
            Object historyList) throws Throwable {
        // Lookup method
        Class targetClass = HeaderEventCountAccessor.targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{
                        FunctionDelegateComparator.classForName("java.util.List")
                };
                // String is resolved by name like the parameter type and passed to findMethod as
                // the expected return type.
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

                targetClass = HeaderEventCountAccessor.targetClass =
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.history.HeaderViewHolder");
                method = ReflectUtil.findMethod(targetClass, "getNumberOfEvents",
                        paramTypes, returnType);
                method.setAccessible(true);

                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // A null result passes through the cast and is returned as null.
            return (String) method.invoke($this, historyList);
        } catch (InvocationTargetException e) {
            // The caller receives the target's own exception rather than the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
