package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads a session continuation's parameters via getStringParameters, caching the Method after the
 * first successful lookup.
 */
public class SessionParametersReader {
    private static Method targetMethod;

    public static Object readParameters(Object obj) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation"),
                            "getStringParameters", new Class[] {}, String.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return method.invoke(obj, new Object[] {});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
