/*
 * Sets the settings object on a NewLockCommissioningSuccessFragment by reflectively invoking
 * injectSettings(NewLockCommissioningSuccessFragment, Settings) on
 * NewLockCommissioningSuccessFragment_MembersInjector, with the classes resolved by name via
 * FunctionDelegateComparator.classForName. The first successful call stores the accessible Method
 * and its class in static fields, so the lookup is paid once. Errors from lookup or from
 * injectSettings reach the caller as the original throwable, undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockCommissioningSuccessFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectNewLockCommissioningSuccessFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockCommissioningSuccessFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    // injectorClass is assigned before findMethod runs, so it can hold a value
                    // even when injectorMethod is still null.
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockCommissioningSuccessFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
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
                // Unwraps the reflection wrapper so the caller sees what injectSettings itself
                // threw.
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
        injectNewLockCommissioningSuccessFragmentSettings(target, settings);
    }
}
