/*
 * Injects a settings object into a SelectIntegrationLockListFragment by reflectively invoking
 * injectSettings(SelectIntegrationLockListFragment, Settings) on
 * SelectIntegrationLockListFragment_MembersInjector, with the classes resolved by name through
 * FunctionDelegateComparator.classForName. The first successful call caches the accessible Method
 * and its class in static fields, and later calls go straight to invoke. Any error from lookup or
 * invocation propagates unwrapped through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SelectIntegrationLockListFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectSelectIntegrationLockListFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            // The cached Method doubles as the "already resolved" flag; injectorClass alone is not
            // checked.
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.SelectIntegrationLockListFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.SelectIntegrationLockListFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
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
        injectSelectIntegrationLockListFragmentSettings(target, settings);
    }
}
