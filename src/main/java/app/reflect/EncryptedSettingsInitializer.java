/*
 * Runs EncryptedSettings.init(Context) through reflection. The class and method are resolved on
 * the first call and cached, so later calls only invoke. Nothing is returned, and failures reach
 * the caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EncryptedSettingsInitializer {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Each call invokes init again. This wrapper keeps no record of earlier runs, so any guard
     * against repeated setup has to live in init itself.
     */
    public static void initEncryptedSettings(Object context)  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?> paramClass1 = FunctionDelegateComparator.classForName("android.content.Context");
                    Class<?>[] paramClasses = new Class<?>[]{paramClass1};
                    Class<?> rt = void.class; // void
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.EncryptedSettings");
                    m = ReflectUtil.findMethod(c, "init", paramClasses, rt);
                    m.setAccessible(true);
                    cachedClass = c;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] nonNullArgs = new Object[]{context};
                // c is passed as the receiver, which works only for a static init. The void result
                // of invoke is discarded.
                m.invoke(c, nonNullArgs);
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
