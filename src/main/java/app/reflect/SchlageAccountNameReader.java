/*
 * Reads a String from an account object by calling its no-argument getName method. The method is
 * resolved by reflection once, with String as its expected return type, and cached in static
 * fields. Exceptions from getName reach the caller as themselves.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SchlageAccountNameReader {
    private static Class targetClass;
    private static Method targetMethod;

    public static String readAccountName(Object obj) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            // Only the first successful call does the class and method lookup, and later calls
            // read the cached Method.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount"),
                            "getName", new Class[] {}, FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj is the receiver. The result is cast to String, so a null returned by getName
                // comes back as null.
                return (String) method.invoke(obj, new Object[] {});
            } catch (InvocationTargetException e2) {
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
