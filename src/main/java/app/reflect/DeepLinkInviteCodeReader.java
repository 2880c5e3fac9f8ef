/*
 * Reads the invite confirmation code from a DeepLinkInvite instance through reflection. The first
 * call resolves the class and its no-argument getter returning String, marks the getter accessible
 * and stores both in static fields. Later calls skip the lookup and only invoke the stored Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DeepLinkInviteCodeReader {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String readInviteConfirmationCode(Object deepLinkInvite) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            // The lookup runs only while no Method is stored, so a lookup that failed is tried
            // again on the next call.
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.DeepLinkInvite");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "getInviteConfirmationCode", new Class[0], FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (String) method.invoke(deepLinkInvite, new Object[0]);
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown by the getter itself, so callers see that exception
                // instead of the reflective wrapper.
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
