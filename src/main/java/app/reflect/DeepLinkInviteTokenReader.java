/*
 * Extracts the invite token from a DeepLinkInvite through a reflective getter call. The class and
 * Method are resolved on first use, made accessible and cached statically. The public method then
 * invokes the cached getter on the given object and returns its String.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DeepLinkInviteTokenReader {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String readInviteToken(Object deepLinkInvite) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.DeepLinkInvite");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "getInviteToken", new Class[0], FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Turns ClassNotFoundException into an unchecked Error that carries the same
                    // message.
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
            // Every failure, including the getter's own exceptions, leaves here with its original
            // type and is not wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
