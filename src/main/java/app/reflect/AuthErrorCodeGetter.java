/*
 * Returns the int error code of an auth exception object by invoking its getErrorCode method
 * reflectively, with the method resolved on the first call and cached in static fields afterwards.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AuthErrorCodeGetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static int getAuthErrorCode(Object target) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class[] mParameterTypes = {
                    };
                    Class mReturnType = int.class;
                    targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.login.AuthException");
                    m = ReflectUtil.findMethod(c, "getErrorCode", mParameterTypes, mReturnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the int result into an Integer, and this cast unboxes it. A
                // receiver that is not an instance of the exception class makes invoke throw
                // IllegalArgumentException.
                return (int)m.invoke(target);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // The generic helper lets checked and unchecked throwables leave this method as they
            // are, so a caller may receive an exception this signature does not declare.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T)e;
    }
}
