/*
 * Gives a LoginFragment its settings by reflectively invoking injectSettings(LoginFragment,
 * Settings) on LoginFragment_MembersInjector, with the classes resolved by name via
 * FunctionDelegateComparator.classForName. Lookup and setAccessible run on the first call, and the
 * Method and its class are then kept in static fields for reuse. Exceptions reach the caller as
 * thrown, without wrapping and without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LoginFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectLoginFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            // Lookup runs only while no Method is cached, so a failed attempt is repeated on the
            // next call.
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.LoginFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.LoginFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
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
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A shorter alias that forwards both arguments unchanged.
     */
    public static void injectSettings(Object target, Object settings) {
        injectLoginFragmentSettings(target, settings);
    }
}
