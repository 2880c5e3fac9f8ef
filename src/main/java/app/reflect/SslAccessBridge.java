/*
 * Obtains the SSL configuration of a yVTra2 object by invoking its getSsl method through
 * reflection, the same way ContextAccessBridge reads getContext from that class. The owner class
 * and the Method, matched with return type iFC3m9, are resolved on the first call and cached for
 * every later one. All failures, beyond the declared NoSuchMethodException, pass to the caller
 * unwrapped through rethrow.
 */
package app.reflect;

import ch.qos.logback.core.net.ssl.SSLConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getSsl on the target and returns the result cast to SSLConfiguration. A null result passes through
 * as null.
 */
public class SslAccessBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static SSLConfiguration getSsl(Object target) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.iFC3m9");
                    cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.yVTra2");
                    method = ReflectUtil.findMethod(cachedClass,  "getSsl",  new Class[] {}, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                // The cast to SSLConfiguration is checked at run time. A result of another type
                // raises ClassCastException, which the outer catch forwards.
                return (SSLConfiguration) method.invoke(target); 
            } catch (IllegalAccessException e) {
                throw (e.getCause());
            } catch (InvocationTargetException e) {
                throw (e.getCause());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
