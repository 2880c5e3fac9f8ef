/*
 * Sets the settings object on a NewLockPairingSpinnerFragment by reflectively invoking
 * injectSettings(NewLockPairingSpinnerFragment, Settings) on
 * NewLockPairingSpinnerFragment_MembersInjector, with the classes resolved by name via
 * FunctionDelegateComparator.classForName. The first call resolves the method, makes it accessible
 * and keeps it with its class in static fields. Later calls skip the lookup, and any exception
 * reaches the caller unwrapped, without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockPairingSpinnerFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectNewLockPairingSpinnerFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            // A null cached method means lookup has not yet succeeded, so it is tried again on
            // each call until it does.
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockPairingSpinnerFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockPairingSpinnerFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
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
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            // Catching Throwable lets checked causes leave a method that declares none.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void injectSettings(Object target, Object settings) {
        injectNewLockPairingSpinnerFragmentSettings(target, settings);
    }
}
