/*
 * Passes a Context into an EncryptedSettings object by reflectively calling
 * setAppContext(Context). The Method is resolved and cached on the first call. Because it declares
 * throws Throwable, every exception from lookup or from the setter reaches the caller as it is.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EncryptedSettingsContextSetter {
    private static Class targetClass;
    /**
     * Stays null until lookup and setAccessible both succeed.
     */
    private static Method cachedMethod;

    public static void applyAppContext(Object settings, Object appContext) throws Throwable {
        Class cls = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("android.content.Context")};
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.EncryptedSettings");
                method = ReflectUtil.findMethod(
                        targetClass, "setAppContext", paramTypes,
                        Void.TYPE);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // For a void method invoke returns null, which is discarded. appContext must be a
            // Context, or reflection throws IllegalArgumentException.
            method.invoke(settings, new Object[]{appContext});
        } catch (InvocationTargetException e) {
            // The setter's own exception is handed back unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
