/*
 * Reads the Application held by a Config object by calling its no-argument getApplication through
 * reflection. The Method is cached statically after the first lookup, and errors propagate as the
 * original throwable.
 */
package app.reflect;

import com.telmetia.leopard.config.Application;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ApplicationProvider {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * config is the receiver of the call, so it must be a Config instance. cachedClass is stored
     * but is not used for the call.
     */
    public static Application getApplication(Object config)  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?>[] paramClasses = new Class<?>[]{};
                    Class<?> rt = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.Application");
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.Config");
                    m = ReflectUtil.findMethod(c, "getApplication", paramClasses, rt);
                    m.setAccessible(true);
                    cachedClass = c;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // No extra arguments are passed, matching the empty parameter list given to
                // findMethod.
                return (Application)m.invoke(config);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
