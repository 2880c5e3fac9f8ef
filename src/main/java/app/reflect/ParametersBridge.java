/*
 * Fetches the SSLParametersConfiguration held by a logback SSLConfiguration by calling
 * getParameters reflectively. The declaring class and the return type are loaded by name, and the
 * Method is looked up once, made accessible and cached. Later calls go straight to invoke. The
 * result is cast to SSLParametersConfiguration. Every throwable, including a failed cast, leaves
 * through sneakyThrow unchanged.
 */
package app.reflect;

import ch.qos.logback.core.net.ssl.SSLParametersConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ParametersBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * o is the SSLConfiguration receiver. A null o makes invoke throw NullPointerException, which
     * is rethrown as is.
     */
    public static SSLParametersConfiguration getParameters(Object o) throws NoSuchMethodException {
        try {
            Class clazz = ParametersBridge.cachedClass;
            Method method = ParametersBridge.cachedMethod;
            Class[] clazz2;

            if (method == null) {
                try {
                    clazz2 = new Class[0];
                    Class clazz3 = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration");
                    clazz = (ParametersBridge.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLConfiguration"));
                    // The empty parameter array matches only a no-argument getParameters. SSLParametersConfiguration
                    // is passed as the expected return type.
                    method = ReflectUtil.findMethod(clazz, "getParameters", clazz2, clazz3);
                    method.setAccessible(true);
                    ParametersBridge.cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The ClassNotFoundException becomes an Error that keeps only its message, not
                    // its stack trace as a cause.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // A null result passes the cast. A value of another type throws
                // ClassCastException.
                return (SSLParametersConfiguration) method.invoke(o);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
            catch (IllegalAccessException e)
            {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // NoSuchMethodException is declared, but this path rethrows any throwable, checked or
            // not, without wrapping.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it, so callers see the original exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
