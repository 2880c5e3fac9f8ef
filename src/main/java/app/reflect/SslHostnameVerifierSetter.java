/*
 * Sets the HostnameVerifier on an SSLNetworkModule through reflection. The setter is resolved on
 * the first call and cached in a static field. An exception from the setter is unwrapped, and a
 * missing class becomes NoClassDefFoundError.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SslHostnameVerifierSetter {
    public static void setSslHostnameVerifier(Object x, Object hostnameVerifier) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.SSLNetworkModule");
                    Class classTmp = FunctionDelegateComparator.classForName("javax.net.ssl.HostnameVerifier");
                    methodTmp = ReflectUtil.findMethod( targetTmp, "setSSLHostnameVerifier", new Class[]{ classTmp }, void.class );
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                // invoke accepts hostnameVerifier only if it implements HostnameVerifier or is
                // null. Otherwise it throws IllegalArgumentException, which is rethrown as it is.
                methodTmp.invoke(x, hostnameVerifier);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static and shared by every call. It is set once the first lookup succeeds and never cleared.
     */
    private static Class targetClass;
    private static Method methodCache;
}
