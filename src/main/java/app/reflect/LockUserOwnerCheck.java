/*
 * Returns the result of isOwner() on a given LockUser, reached through reflection. The method is
 * cached in two static fields after the first lookup. It follows the same pattern as
 * LockUserAdminCheck, resolving once and invoking on every call, and differs only in the method
 * name.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockUserOwnerCheck {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static boolean isLockUserOwner(Object _this) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    final Class[] paramTypes = new Class[0];
                    final Class<Boolean> returnType = boolean.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.LockUser");

                    method = ReflectUtil.findMethod(clazz, "isOwner", paramTypes, returnType);
                    method.setAccessible(true);

                    // cachedMethod is written only after setAccessible succeeds, so a non-null
                    // value means the Method is ready to call.
                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                // The Boolean from invoke is unboxed on return. Because the target returns a
                // primitive, the boxed value is never null.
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
