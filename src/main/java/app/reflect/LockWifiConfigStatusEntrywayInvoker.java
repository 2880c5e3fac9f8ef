/*
 * Calls withEntryway on a lock Wi-Fi config status fragment through reflection and returns the
 * fragment that method gives back. The Method is found on first use by its name, its parameter
 * type (the entryway domain model) and its return type (the fragment class), made accessible and
 * cached in a static field. No exception is converted: the method declares throws Throwable and
 * rethrows the target's own exception unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockWifiConfigStatusEntrywayInvoker {
    /**
     * Fragment class that declares withEntryway, set on the first successful lookup.
     */
    private static Class loadedClass;
    private static Method cachedMethod;

    /**
     * Both arguments are typed Object; invoke checks at call time that the receiver is a fragment
     * and the argument is an entryway model, and throws IllegalArgumentException if not.
     */
    public static LockWifiConfigStatusFragment invokeWithEntryway(Object lockWifiConfigStatusFragment, Object entrywayDomainModel) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] params = new Class[1];
                // The parameter class is resolved by name, so the model class must be loadable
                // when the first call runs.
                params[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel");
                // The return type is part of the lookup, so findMethod is asked for the overload
                // that returns the fragment type itself.
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment");
                Class classLockWifiConfigStatusFragment = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment");
                loadedClass = classLockWifiConfigStatusFragment;
                method = ReflectUtil.findMethod(classLockWifiConfigStatusFragment, "withEntryway", params, returnType);
                method.setAccessible(true);
                // Cached only after every lookup step succeeds, so a failed first call leaves the
                // next one to retry.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            // The cast matches the return type that the lookup required, and the result may be the
            // receiver itself or another fragment, whichever withEntryway returns.
            return (LockWifiConfigStatusFragment) method.invoke(lockWifiConfigStatusFragment, entrywayDomainModel);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by withEntryway so callers see it directly.
            Throwable cause = e.getCause();
            throw cause;
        } catch (IllegalAccessException e) {
            Throwable cause = e.getCause();
            throw cause;
        }
    }
}
