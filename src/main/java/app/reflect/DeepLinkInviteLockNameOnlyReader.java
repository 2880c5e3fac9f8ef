/*
 * Returns the lock-name-only string held by a DeepLinkInvite, reached through reflection. The
 * class and its getter are looked up once and kept in static fields that every call shares. Any
 * throwable, checked or not, leaves the method through sneakyThrow even though the method does not
 * declare it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DeepLinkInviteLockNameOnlyReader {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String readLockNameOnly(Object deepLinkInvite) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.DeepLinkInvite");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "getLockNameOnly", new Class[0], FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes a NoClassDefFoundError carrying the same message,
                    // which is an Error rather than a checked exception.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // If the argument is not a DeepLinkInvite, invoke throws IllegalArgumentException;
                // if it is null, invoke throws NullPointerException.
                return (String) method.invoke(deepLinkInvite, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
