/*
 * Returns a LockUser's role String by invoking its no-argument getRole method reflectively. The
 * class and Method are resolved on the first call and cached in static fields. Exceptions raised
 * inside getRole reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LockUserRoleBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static String getRole(Object lockUser) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            // A null cache means the lookup has not yet succeeded. A ClassNotFoundException below
            // turns into a NoClassDefFoundError carrying the same message.
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.LockUser");
                    method = ReflectUtil.findMethod(cachedClass, "getRole", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // lockUser is passed as the receiver, and the result is cast to String with no
                // further check.
                return (String) method.invoke(lockUser);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
