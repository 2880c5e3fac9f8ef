/*
 * Gives an EulaFragment its settings by reflectively calling injectSettings(EulaFragment,
 * Settings) on EulaFragment_MembersInjector, with the classes loaded by name through
 * FunctionDelegateComparator.classForName. Lookup and setAccessible happen on the first call, and
 * the Method and its class are then cached in static fields. Failures surface to the caller
 * unwrapped and without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EulaFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectEulaFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.EulaFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.EulaFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
                    injectMethod.setAccessible(true);
                    injectorMethod = injectMethod;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes NoClassDefFoundError, an unchecked error, so the
                    // outer catch passes it on unchanged.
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
        // The cast to T is erased at runtime, so the throwable leaves as it is, while the compiler
        // treats the throw as unchecked.
        throw (T) thrown;
    }

    public static void injectSettings(Object target, Object settings) {
        injectEulaFragmentSettings(target, settings);
    }
}
