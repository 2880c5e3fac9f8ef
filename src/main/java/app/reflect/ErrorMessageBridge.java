/*
 * Reads the message of a CBOR library exception through getMessage, resolved reflectively on
 * co.nstant.in.cbor.CborException and cached after the first call. getMessage below forwards to
 * readMessage, so both entry points share one cache and behave the same.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorMessageBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String readMessage(Object obj) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[0];
                    cls = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborException");
                    targetClass = cls;
                    // The return type is loaded by name, like the declaring class. A failure to
                    // load either class ends in NoClassDefFoundError.
                    method = ReflectUtil.findMethod(cls, "getMessage", clsArr, FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null result passes through the cast unchanged, so callers may receive null.
                return (String) method.invoke(obj);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Has the same result and exceptions as readMessage, with no extra handling.
     */
    public static String getMessage(Object obj) {
        return readMessage(obj);
    }
}
