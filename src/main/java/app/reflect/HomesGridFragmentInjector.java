/*
 * Passes a settings object to a HomesGridFragment by reflectively invoking
 * injectSettings(HomesGridFragment, Settings) on HomesGridFragment_MembersInjector, with the
 * classes resolved by name via FunctionDelegateComparator.classForName. The Method is looked up
 * and made accessible once, then reused from static fields. Whatever lookup or invocation throws
 * reaches the caller as the original throwable, with no checked exceptions declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomesGridFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectHomesGridFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.HomesGridFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    // The lookup asks for a method with these two parameter types and a void
                    // return.
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.HomesGridFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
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
        injectHomesGridFragmentSettings(target, settings);
    }
}
