/*
 * Reads an Invite's device id by calling its no-argument getDeviceId method through reflection.
 * The class is loaded by name, and the Method is resolved and cached on the first call. Unlike the
 * wrappers that pass the class object, this one uses the given object itself as the receiver.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InviteDeviceIdReflector {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getDeviceId(Object targetObject) {
        try {
            Method method = targetMethod;
            // Resolve the target method once
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.Invite");
                    // The empty parameter array requests the no-argument form, with String as the
                    // expected return type.
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "getDeviceId",
                            new Class[]{},
                            FunctionDelegateComparator.classForName("java.lang.String")
                    );
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // targetObject must be an instance of the method's declaring class, or invoke
                // throws IllegalArgumentException (NullPointerException if null); a null id is
                // returned as null.
                return (String) method.invoke(targetObject);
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
