/*
 * Fetches the lock name from a DeepLinkInvite by calling its getter through a cached reflective
 * Method. The lookup happens on the first call, and the resulting Method is reused after that.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DeepLinkInviteLockNameReader {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * The method declares NoSuchMethodException, so Java callers must catch or declare it, though
     * every failure inside the try is rethrown by sneakyThrow with its original type.
     */
    public static String readLockName(Object deepLinkInvite) throws NoSuchMethodException {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.DeepLinkInvite");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "getLockName", new Class[0], FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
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
        // The unchecked cast to T lets the compiler accept rethrowing a checked exception, because
        // T is inferred as RuntimeException at the call site; nothing is ever returned.
        throw (T) throwable;
    }
}
