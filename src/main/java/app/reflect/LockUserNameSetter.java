/*
 * Sets a LockUser's name by invoking its setName(String) method reflectively. The class and the
 * method are resolved on the first call and stored in static fields, so each later call goes
 * straight to invoke. The target's exceptions reach the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockUserNameSetter {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static void setLockUserName(Object _this, Object name) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // setName is matched by one String parameter and a void return, so name must
                    // be a String or null when it is invoked.
                    final Class[] paramTypes = { FunctionDelegateComparator.classForName("java.lang.String") };
                    final Class<Void> returnType = void.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.LockUser");

                    method = ReflectUtil.findMethod(clazz, "setName", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                // Both arguments are plain Objects. A _this that is not a LockUser, or a name that
                // is not a String, makes invoke throw IllegalArgumentException.
                method.invoke(_this, name);
            } catch (final InvocationTargetException ite) {
                throw ite.getCause();
            } catch (final IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (final Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
