/*
 * Hands a settings object to a NewLockHandingFragment by reflectively calling
 * injectSettings(NewLockHandingFragment, Settings) on NewLockHandingFragment_MembersInjector, with
 * the classes loaded by name through FunctionDelegateComparator.classForName. The Method is found
 * and made accessible on the first call, then cached with its class in static fields. Later calls
 * invoke it directly, and any failure is rethrown unwrapped and without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockHandingFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectNewLockHandingFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockHandingFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockHandingFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
                    injectMethod.setAccessible(true);
                    // Cached only after setAccessible succeeds, so a stored Method is always ready
                    // to invoke.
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
        // The unchecked cast to T is erased at runtime, so the throwable is thrown as it is.
        throw (T) thrown;
    }

    public static void injectSettings(Object target, Object settings) {
        injectNewLockHandingFragmentSettings(target, settings);
    }
}
