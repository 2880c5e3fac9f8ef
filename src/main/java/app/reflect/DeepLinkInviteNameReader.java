/*
 * Obtains the name-only string of a DeepLinkInvite through reflection. Its no-argument getter
 * returning String is looked up once and kept in static fields for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DeepLinkInviteNameReader {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String readNameOnly(Object deepLinkInvite) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            // The check is on the Method, not the class, so a call that stored the class but then
            // failed to find the getter repeats the whole lookup next time.
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.DeepLinkInvite");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "getNameOnly", new Class[0], FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null value from the getter is returned unchanged.
                return (String) method.invoke(deepLinkInvite, new Object[0]);
            } catch (InvocationTargetException e) {
                // Rethrows the getter's own exception rather than the InvocationTargetException
                // that wraps it.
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
