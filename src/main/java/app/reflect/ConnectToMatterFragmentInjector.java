/*
 * Sets the settings object on a ConnectToMatterFragment by reflectively calling
 * injectSettings(ConnectToMatterFragment, Settings) on ConnectToMatterFragment_MembersInjector.
 * All three classes are resolved by name through FunctionDelegateComparator.classForName. The
 * first call finds the method, makes it accessible and caches it with its class in static fields,
 * so later calls skip the lookup. Any failure reaches the caller as the original throwable,
 * without a throws clause, by way of rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ConnectToMatterFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectConnectToMatterFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            // A null cached method means lookup has not yet succeeded, so it is tried again on
            // each call until it does.
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.ConnectToMatterFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.ConnectToMatterFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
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
        injectConnectToMatterFragmentSettings(target, settings);
    }
}
