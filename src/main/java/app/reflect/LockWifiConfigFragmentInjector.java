/*
 * Sets the settings object on a LockWifiConfigFragment by reflectively calling
 * injectSettings(LockWifiConfigFragment, Settings) on LockWifiConfigFragment_MembersInjector, with
 * the classes loaded by name through FunctionDelegateComparator.classForName. The first successful
 * call caches the accessible Method and its class in static fields, and later calls go straight to
 * invoke. Failures are rethrown to the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LockWifiConfigFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectLockWifiConfigFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
                    // Made accessible before caching, so the later invocation does not depend on
                    // the method's own access level.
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
                // IllegalAccessException is handled the same way as InvocationTargetException, by
                // throwing its cause.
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
        injectLockWifiConfigFragmentSettings(target, settings);
    }
}
