/*
 * Returns the int code of an HTTP error object by reflectively invoking its no-argument getCode
 * method. The lookup is done on the first call and its result is cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HttpErrorCodeGetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static int getHttpErrorCode(Object target) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            // A call that finds the field null performs the lookup. After that the cached Method
            // is used directly, and targetClass is not needed for this instance call.
            if (m == null) {
                try {
                    Class[] mParameterTypes = {
                    };
                    Class mReturnType = int.class;
                    targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.generic.error.HttpError");
                    m = ReflectUtil.findMethod(c, "getCode", mParameterTypes, mReturnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast unboxes the Integer returned by invoke. A target of another class makes
                // invoke throw IllegalArgumentException, which the outer catch rethrows as it is.
                return (int)m.invoke(target);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T)e;
    }
}
