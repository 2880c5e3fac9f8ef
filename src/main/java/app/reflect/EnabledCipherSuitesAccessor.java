/*
 * Calls getEnabledCipherSuites on an SSLSocketFactoryFactory through reflection and returns the
 * String array it produces. The lookup runs once, asking for one String parameter and a String[]
 * return type. The accessible Method is then cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EnabledCipherSuitesAccessor {
    public static String[] getEnabledCipherSuites(Object x, Object sslSocket) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory");

                    // String[] is loaded by its JVM name "[Ljava.lang.String;", which denotes a
                    // one-dimensional String array.
                    methodTmp = ReflectUtil.findMethod( targetTmp, "getEnabledCipherSuites", new Class[]{  FunctionDelegateComparator.classForName("java.lang.String")}, FunctionDelegateComparator.classForName("[Ljava.lang.String;"));
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                // The lookup declares a String parameter, so sslSocket must be a String or null,
                // or invoke throws IllegalArgumentException. A null result passes through the cast
                // as null.
                return (String[])methodTmp.invoke(x, sslSocket);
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
