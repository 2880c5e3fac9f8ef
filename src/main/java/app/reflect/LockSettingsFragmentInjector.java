/*
 * Runs the no-argument void inject method of Hilt_LockSettingsFragment on the given fragment
 * through reflection. The method is resolved on the first call and cached in a static field.
 * Failures from the lookup or from inject itself are rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Wrapper to access Hilt_LockSettingsFragment.inject() method.
 */
public class LockSettingsFragmentInjector {

    private static Method injectMethod;
    private static Class componentClass;

    public static void inject(Object fragment) {
        try {
            Method method = injectMethod;
            if (method == null) {
                try {
                    componentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.Hilt_LockSettingsFragment");
                    method = ReflectUtil.findMethod(componentClass, "inject",
                        new Class[]{}, void.class);
                    method.setAccessible(true);
                    // Stored only after setAccessible succeeds, so a failed lookup leaves the
                    // field null and the next call retries.
                    injectMethod = method;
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
