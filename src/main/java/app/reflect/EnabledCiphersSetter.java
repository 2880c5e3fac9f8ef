/*
 * Passes cipher suite names to setEnabledCiphers on an SSLNetworkModule through reflection. The
 * first call loads the module class and String[] by name, finds the setter, makes it accessible
 * and caches it. Later calls only invoke it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EnabledCiphersSetter {
    public static void setEnabledCiphers(Object x, Object cipherSuites) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.SSLNetworkModule");
                    Class classTmp = FunctionDelegateComparator.classForName("[Ljava.lang.String;");
                    methodTmp = ReflectUtil.findMethod(targetTmp, "setEnabledCiphers", new Class[]{ classTmp }, void.class);
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                // cipherSuites has static type Object, so invoke wraps it as the single argument
                // instead of spreading it as varargs. It must be a String[] or null, or invoke
                // throws IllegalArgumentException, which is rethrown as it is.
                methodTmp.invoke(x, cipherSuites);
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
