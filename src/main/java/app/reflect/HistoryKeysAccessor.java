/*
 * Calls the no-argument getKeys() on the given object by reflection and returns its String array.
 * The Method is resolved once and cached statically. The method declares throws Throwable, so the
 * target's exception propagates as it is after being unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryKeysAccessor {
    private static Class targetClass;
    private static Method targetMethod;

    public static String[] getHistoryKeys(Object $this) throws Throwable {
        // Lookup method
        Class targetClass = HistoryKeysAccessor.targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                // An empty parameter array selects the overload with no parameters.
                Class[] paramTypes = new Class[0];
                // "[Ljava.lang.String;" is the JVM binary name for String[], the form a by-name
                // class lookup needs for array types.
                Class returnType = FunctionDelegateComparator.classForName("[Ljava.lang.String;");

                targetClass = HistoryKeysAccessor.targetClass =
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.history.HistoryUtility");
                method = ReflectUtil.findMethod(targetClass, "getKeys",
                        paramTypes, returnType);
                method.setAccessible(true);

                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Calling invoke without further arguments matches the empty parameter list.
            return (String[]) method.invoke($this);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
