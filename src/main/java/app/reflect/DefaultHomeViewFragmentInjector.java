/*
 * Hands a settings object to a DefaultHomeViewFragment by reflectively invoking
 * injectSettings(DefaultHomeViewFragment, Settings) on DefaultHomeViewFragment_MembersInjector,
 * with each class resolved by name via FunctionDelegateComparator.classForName. The method is
 * found and made accessible once, then kept in static fields for later calls. Exceptions come back
 * to the caller as thrown, unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DefaultHomeViewFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectDefaultHomeViewFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    // injectorClass is assigned inside the call, before the method lookup, so it
                    // can be set even when the lookup fails and injectorMethod stays null.
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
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
            // rethrow never returns; the throw keyword only tells the compiler that this path
            // ends.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void injectSettings(Object target, Object settings) {
        injectDefaultHomeViewFragmentSettings(target, settings);
    }
}
