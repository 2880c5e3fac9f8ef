/*
 * Applies a javax.net.ssl.SSLParameters object to an org.openjsse SSLSocket through a reflective
 * setSSLParameters call. The setter is found on first use, made accessible and cached in a static
 * field; later calls only invoke it. Exceptions raised inside the setter are rethrown as
 * themselves, without a checked declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SslParametersSetter {
    private static Class<?> targetClass;
    private static Method targetMethod;

    public static void setSslParameters(Object instance, Object value) {
        try {
            Class<?> klass = targetClass;
            Method method = targetMethod;
            // resolved once, then cached
            if (method == null) {
                try {
                    // The parameter type is loaded through classForName, so both classes must
                    // resolve before the Method can be searched for.
                    final Class<?> parameterType = FunctionDelegateComparator.classForName("javax.net.ssl.SSLParameters");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.openjsse.javax.net.ssl.SSLSocket"), "setSSLParameters", new Class<?>[]{parameterType}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // value is declared Object, so varargs wraps it as the single argument; a value
                // that is not an SSLParameters makes invoke throw IllegalArgumentException.
                method.invoke(instance, value);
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
