/*
 * Reads a String from a user pool holder object by calling its no-argument getCurrentUserId
 * method. The method is resolved by reflection once, with String as its expected return type, and
 * cached in static fields. Exceptions from the call pass through unchanged and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UserPoolCurrentUserIdBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static String readCurrentUserId(Object obj) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            // Resolved lazily, so the holder class is loaded on the first call and not before.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.UserPoolHolder"),
                            "getCurrentUserId", new Class[] {}, FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj is the receiver, and the result is cast to String. A null return stays null.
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
