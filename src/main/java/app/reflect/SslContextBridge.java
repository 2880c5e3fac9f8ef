/*
 * Builds an SSLContext by invoking createContext(ContextAware) on a logback SSLConfiguration
 * through reflection. The parameter type, the SSLContext return type and the declaring class are
 * each loaded by name. The Method is then looked up, made accessible and cached, so later calls
 * skip all three loads. The result is cast to SSLContext, and any throwable, including checked
 * ones from createContext, is rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.net.ssl.SSLContext;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SslContextBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * o is the SSLConfiguration receiver and o2 the ContextAware argument passed to createContext.
     */
    public static SSLContext createSslContext(Object o, Object o2) throws NoSuchMethodException {
        try {
            Class clazz = SslContextBridge.cachedClass;
            Method method = SslContextBridge.cachedMethod;
            Class[] constructorParameters;
            Class clazz2;

            if (method == null) {
                try {
                    constructorParameters = new Class[1];

                    constructorParameters[0] =
                            FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAware");
                    // The return type is loaded by name like the others, so findMethod receives
                    // SSLContext as the expected return class.
                    clazz2 = FunctionDelegateComparator.classForName("javax.net.ssl.SSLContext");
                    clazz = (SslContextBridge.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLConfiguration"));
                    method = ReflectUtil.findMethod(clazz, "createContext", constructorParameters, clazz2);
                    method.setAccessible(true);
                    SslContextBridge.cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                return (SSLContext) method.invoke(o, o2);
            }
            catch (InvocationTargetException e)
            {
                // Checked exceptions thrown by createContext pass through unwrapped, even though
                // only NoSuchMethodException is declared.
                throw e.getCause();
            }
            catch (IllegalAccessException e)
            {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Also carries ClassCastException and class-loading errors out unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it, so callers see the original exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
