/*
 * Sets the name on an account object by calling its setName(String) method. The method is found by
 * reflection on first use and cached in static fields, so later calls skip the lookup. obj is the
 * receiver and obj2 is the only argument.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SchlageAccountNameBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void setAccountName(Object obj, Object obj2) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            // null here means the method has not been resolved yet, and a failed lookup keeps it
            // null.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount"),
                            "setName", new Class[] {FunctionDelegateComparator.classForName("java.lang.String")}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj2 must be a String or null, otherwise invoke throws IllegalArgumentException,
                // which rethrow$ passes on unchanged.
                method.invoke(obj, new Object[] {obj2});
            } catch (InvocationTargetException e2) {
                // Unwrapping lets the caller see what setName itself threw.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
