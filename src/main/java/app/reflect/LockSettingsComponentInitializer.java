/*
 * Runs initializeComponentContext, a no-argument void method declared on
 * Hilt_LockSettingsFragment, against the given fragment through reflection. The method is found on
 * the first call, made accessible and cached in a static field. Later calls only invoke it, and
 * any failure is rethrown with its original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Wrapper to access Hilt_LockSettingsFragment.initializeComponentContext() method.
 */
public class LockSettingsComponentInitializer {

    private static Method initializeMethod;
    private static Class componentClass;

    public static void initializeComponentContext(Object fragment) {
        try {
            Method method = initializeMethod;
            if (method == null) {
                try {
                    componentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.Hilt_LockSettingsFragment");
                    // If the found method is an instance method, fragment must be a
                    // Hilt_LockSettingsFragment or a subclass. Otherwise invoke throws
                    // IllegalArgumentException.
                    method = ReflectUtil.findMethod(componentClass, "initializeComponentContext",
                        new Class[]{}, void.class);
                    method.setAccessible(true);
                    initializeMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(fragment);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws the given throwable as is, even when it is a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
