/*
 * Sets the application protocol list on an org.openjsse SSLParameters object by reflection.
 * setApplicationProtocols(String[]) is located once, made accessible and cached in static fields.
 * Exceptions from the setter itself are rethrown unwrapped, without a checked declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ApplicationProtocolsSetter {
    private static Class<?> targetClass;
    private static Method targetMethod;

    public static void setApplicationProtocols(Object target, Object protocols) {
        try {
            Class<?> klass = targetClass;
            Method method = targetMethod;
            // resolved once, then cached
            if (method == null) {
                try {
                    // "[Ljava.lang.String;" is the JVM binary name of String[], the single
                    // parameter type being looked for.
                    final Class<?> parameterType = FunctionDelegateComparator.classForName("[Ljava.lang.String;");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.openjsse.javax.net.ssl.SSLParameters"), "setApplicationProtocols", new Class<?>[]{parameterType}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // protocols has static type Object, so varargs wraps it as one argument instead of
                // spreading an array; a String[] therefore arrives as the whole parameter, and any
                // other type makes invoke throw IllegalArgumentException.
                method.invoke(target, protocols);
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
