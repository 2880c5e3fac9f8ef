/*
 * Calls createTrustManagers on an object of a class loaded by name, with one argument, and returns
 * the TrustManager array it produces. The Method is matched by name, by one parameter type and by
 * the TrustManager[] return type, then made accessible and cached in a static field. Any exception
 * is passed on through rethrow without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.net.ssl.TrustManager;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TrustManagersFactory {

    private static Class targetClass;
    private static Method targetMethod;

    public static TrustManager[] invokeCreateTrustManagers(Object receiver, Object keyStoreHolder) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.hl03M9")};
                    // "[Ljavax.net.ssl.TrustManager;" is the JVM name for TrustManager[]. It must
                    // equal the method's declared return type for the lookup to match.
                    Class returnType = FunctionDelegateComparator.classForName("[Ljavax.net.ssl.TrustManager;");
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.fBWEz8");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "createTrustManagers", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The exception thrown by createTrustManagers itself is unwrapped below. A null
                // receiver fails with NullPointerException.
                return (TrustManager[]) method.invoke(receiver, keyStoreHolder);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
