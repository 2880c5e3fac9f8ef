/*
 * Reads the SSL HostnameVerifier from an MqttConnectOptions object through reflection. On the
 * first call it loads the options class and the HostnameVerifier interface, finds the no-argument
 * getter with that return type, makes it accessible and caches it. Later calls just invoke the
 * cached Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.net.ssl.HostnameVerifier;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SslHostnameVerifierAccessor {
    public static HostnameVerifier getSslHostnameVerifier(Object x) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");

                    // new Class[]{} is an empty parameter list, the same as new Class[0] in the
                    // other lookups.
                    methodTmp = ReflectUtil.findMethod( targetTmp, "getSSLHostnameVerifier", new Class[]{},FunctionDelegateComparator.classForName("javax.net.ssl.HostnameVerifier"));
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                // A null verifier is returned as null, because the cast never fails on null.
                return (HostnameVerifier)methodTmp.invoke(x);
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

    private static Class targetClass;
    private static Method methodCache;
}
