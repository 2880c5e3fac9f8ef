/*
 * Sets the settings object on a ForgotPasswordEnterUsernameFragment by reflectively calling
 * injectSettings(ForgotPasswordEnterUsernameFragment, Settings) on
 * ForgotPasswordEnterUsernameFragment_MembersInjector, with the classes found by name via
 * FunctionDelegateComparator.classForName. The first call resolves the method, makes it accessible
 * and caches it with its class in static fields. Later calls invoke the cached method directly,
 * and every failure propagates unwrapped and undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ForgotPasswordEnterUsernameFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectForgotPasswordEnterUsernameFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            if (injectMethod == null) {
                try {
                    // Both parameter classes must load, or the lookup stops here with a
                    // ClassNotFoundException.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordEnterUsernameFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordEnterUsernameFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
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
        injectForgotPasswordEnterUsernameFragmentSettings(target, settings);
    }
}
