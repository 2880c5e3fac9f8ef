/*
 * Injects a settings object into a FirmwareUpdateDialogFragment by reflectively invoking
 * injectSettings(FirmwareUpdateDialogFragment, Settings) on
 * FirmwareUpdateDialogFragment_MembersInjector, with the classes resolved by name through
 * FunctionDelegateComparator.classForName. The resolved Method is made accessible and stored in
 * static fields, so only the first successful call pays for the lookup. Errors from lookup or from
 * injectSettings itself are rethrown to the caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FirmwareUpdateDialogFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectFirmwareUpdateDialogFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            // The cached Method doubles as the "already resolved" flag; injectorClass alone is not
            // checked.
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
                    injectMethod.setAccessible(true);
                    injectorMethod = injectMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] arguments = {target, settings};
                injectMethod.invoke(injectorClass, arguments);
            } catch (InvocationTargetException e2) {
                // InvocationTargetException only wraps what injectSettings threw, so its cause is
                // thrown in its place.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void injectSettings(Object target, Object settings) {
        injectFirmwareUpdateDialogFragmentSettings(target, settings);
    }
}
