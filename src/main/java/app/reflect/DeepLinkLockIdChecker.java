/*
 * Asks the static DeepLinkUtility.isLockIdAlphaNumeric method, reached through reflection, whether
 * a lock id passes its check. The Method that takes one String and returns boolean is found on the
 * first call and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DeepLinkLockIdChecker {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean isValidLockId(Object lockId) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.DeepLinkUtility");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "isLockIdAlphaNumeric", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, Boolean.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For a static method, invoke ignores the receiver argument, so passing the Class
                // has no effect. Invoke boxes the boolean result, and it is unboxed here. The
                // lockId must be a String or null; otherwise invoke throws
                // IllegalArgumentException.
                return ((Boolean) method.invoke(cls, new Object[]{lockId})).booleanValue();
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
