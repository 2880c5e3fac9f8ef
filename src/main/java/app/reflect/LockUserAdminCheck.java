/*
 * Reports whether a LockUser is an admin by calling its no-argument isAdmin method through
 * reflection. The Method is looked up once, made accessible, and kept with its class in static
 * fields for all later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockUserAdminCheck {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static boolean isLockUserAdmin(Object _this) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    final Class[] paramTypes = new Class[0];
                    final Class<Boolean> returnType = boolean.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.LockUser");

                    method = ReflectUtil.findMethod(clazz, "isAdmin", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                // invoke boxes the primitive boolean result into a Boolean, and the cast plus
                // auto-unboxing turn it back into a boolean. _this must be a LockUser; any other
                // type makes invoke throw IllegalArgumentException, which is passed on unchanged.
                return (Boolean) method.invoke(_this);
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
