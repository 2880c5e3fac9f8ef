/*
 * Reads the SSLParameters of an org.openjsse SSLSocket through a getSSLParameters method resolved
 * by reflection. The owning class, return type and accessible Method are resolved on first use,
 * and the Method is cached statically, so later calls only invoke it. Exceptions thrown by
 * getSSLParameters are passed on unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.net.ssl.SSLParameters;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SslParametersGetter {
    private static Class<?> targetClass;
    private static Method targetMethod;

    public static SSLParameters getSslParameters(Object instance) {
        try {
            Class<?> klass = targetClass;
            Method method = targetMethod;
            // resolved once, then cached
            if (method == null) {
                try {
                    // The return type is the standard javax.net.ssl.SSLParameters, loaded through
                    // classForName like the owner class.
                    final Class<?> returnType = FunctionDelegateComparator.classForName("javax.net.ssl.SSLParameters");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.openjsse.javax.net.ssl.SSLSocket"), "getSSLParameters", new Class<?>[]{}, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // instance must be an object of the org.openjsse SSLSocket class; otherwise invoke
                // throws IllegalArgumentException, rethrown unchecked.
                return (SSLParameters) method.invoke(instance, new Object[]{});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
