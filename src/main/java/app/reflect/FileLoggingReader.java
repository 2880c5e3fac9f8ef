/*
 * Returns the Boolean from FeatureToggles.getFileLogging() by reflection. The method is looked up
 * on the first call and cached statically afterwards, and failures propagate unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FileLoggingReader {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * featureToggles is the receiver of the call. The lookup asks for a boxed java.lang.Boolean
     * return type, not primitive boolean, and the value invoke returns is handed back as is.
     */
    public static Boolean getFileLogging(Object featureToggles)  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?>[] paramClasses = new Class<?>[]{};
                    Class<?> rt = FunctionDelegateComparator.classForName("java.lang.Boolean");
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FeatureToggles");
                    m = ReflectUtil.findMethod(c, "getFileLogging", paramClasses, rt);
                    m.setAccessible(true);
                    cachedClass = c;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Boolean)m.invoke(featureToggles);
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
