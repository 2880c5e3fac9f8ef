/*
 * Reports whether a lock Wi-Fi config status fragment is added, by calling its no-argument isAdded
 * method through reflection. The Method is found on the fragment class on first use, made
 * accessible and cached in a static field, and each later call only invokes it on the object
 * passed in. Failures are rethrown unchanged through sneakyThrow, so the boolean result comes
 * straight from the fragment.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockWifiConfigStatusAddedInvoker {
    /**
     * Fragment class found along with the cached method.
     */
    private static Class loadedClass;
    private static Method cachedMethod;

    public static boolean isFragmentAdded(Object lockWifiConfigStatusFragment) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // An empty parameter array selects the overload that takes no arguments.
                    Class[] params = new Class[0];
                    // Boolean.TYPE is primitive boolean, so invoke returns a boxed Boolean that is
                    // never null, and the unboxing below cannot fail on null.
                    Class returnType = Boolean.TYPE;
                    Class classLockWifiConfigStatusFragment = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment");
                    loadedClass = classLockWifiConfigStatusFragment;
                    method = ReflectUtil.findMethod(classLockWifiConfigStatusFragment, "isAdded", params, returnType);
                    method.setAccessible(true);
                    // Filled once the lookup succeeds; later calls skip straight to invoke.
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // If the receiver is not an instance of the fragment class, invoke throws
                // IllegalArgumentException, which is not unwrapped and reaches the caller as it
                // is.
                return ((Boolean) method.invoke(lockWifiConfigStatusFragment)).booleanValue();
            } catch (InvocationTargetException e) {
                // Passes on the exception thrown by isAdded itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // Rethrows any failure unchanged, so a checked exception can escape a method that
            // declares none.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
