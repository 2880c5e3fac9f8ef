/*
 * Gets a Context by calling requireContext on a FirmwareUpdateProgressFragment through reflection.
 * The no-argument method with a Context return type is resolved once and cached in a static field.
 * Every later call only invokes it and casts the result.
 */
package app.reflect;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Accessor to get context from FirmwareUpdateProgressFragment.requireContext().
 */
public class FirmwareProgressContextAccessor {

    /**
     * Cached across calls after the first lookup. It stays null if that lookup fails, so the next
     * call tries again.
     */
    private static Method requireContextMethod;
    private static Class fragmentClass;

    /**
     * Although only NoSuchMethodException is declared, failures of any kind from the lookup or the
     * invocation escape through rethrow with their own type, not wrapped.
     */
    public static Context getContext(Object fragment) throws NoSuchMethodException {
        try {
            Method method = requireContextMethod;
            if (method == null) {
                try {
                    fragmentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateProgressFragment");
                    Class contextClass = FunctionDelegateComparator.classForName("android.content.Context");

                    method = ReflectUtil.findMethod(fragmentClass, "requireContext",
                        new Class[]{}, contextClass);
                    method.setAccessible(true);
                    requireContextMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object result = method.invoke(fragment);
                // Whatever requireContext throws reaches the caller, unwrapped from
                // InvocationTargetException.
                return (Context) result;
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
