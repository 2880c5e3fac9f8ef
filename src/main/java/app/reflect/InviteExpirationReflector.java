/*
 * Reads an Invite's expiration date by calling its no-argument getExpirationDate method through
 * reflection, and returns it as a java.util.Date. The Method is looked up on the first call and
 * then kept in static fields. It shares nothing with InviteDeviceIdReflector, which resolves its
 * own Method on the same class.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InviteExpirationReflector {
    private static Class targetClass;
    private static Method targetMethod;

    public static Date getExpirationDate(Object targetObject) {
        try {
            Method method = targetMethod;
            // Resolve the target method once
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.Invite");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "getExpirationDate",
                            new Class[]{},
                            FunctionDelegateComparator.classForName("java.util.Date")
                    );
                    method.setAccessible(true);
                    // Set last, so a lookup that throws is retried on the next call.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // The invite is the receiver; a null result stays null after the cast, and a
                // receiver of the wrong class makes invoke throw IllegalArgumentException, which
                // is rethrown as is.
                return (Date) method.invoke(targetObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
