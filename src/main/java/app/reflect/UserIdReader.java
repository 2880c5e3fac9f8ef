/*
 * Reads a String from a user object by calling its no-argument getId method. The method is found
 * by reflection on first use and cached in static fields. Exceptions from getId reach the caller
 * as themselves.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UserIdReader {
    private static Class targetClass;
    private static Method targetMethod;

    public static String readUserId(Object obj) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            // Only a successful lookup fills the cache, so earlier failures are retried.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.User"),
                            "getId", new Class[] {}, FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj is the receiver, and a null from getId comes back as null after the String
                // cast.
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
