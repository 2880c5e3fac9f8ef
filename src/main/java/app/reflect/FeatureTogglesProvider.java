/*
 * Reads FeatureToggles from an Application object by calling its no-argument getFeatureToggles
 * through reflection. The Method is found once and stored in static fields. Together with
 * ApplicationProvider and FileLoggingReader, it lets a caller go from Config to Application to
 * FeatureToggles to the file-logging flag without compile-time links to those getters.
 */
package app.reflect;

import com.telmetia.leopard.config.FeatureToggles;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FeatureTogglesProvider {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * application is the receiver, so it must be an instance of the Application class resolved
     * below. The cast of the result relies on the return type given to findMethod.
     */
    public static FeatureToggles getFeatureToggles(Object application)  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?>[] paramClasses = new Class<?>[]{};
                    Class<?> rt = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FeatureToggles");
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.Application");
                    m = ReflectUtil.findMethod(c, "getFeatureToggles", paramClasses, rt);
                    m.setAccessible(true);
                    cachedClass = c;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (FeatureToggles)m.invoke(application);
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
