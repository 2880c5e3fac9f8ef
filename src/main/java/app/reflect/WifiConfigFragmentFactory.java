/*
 * Creates a LockWifiConfigStatusFragment by calling that class's own newInstance method
 * reflectively with five arguments: a FragmentHandler, a SenseDevice, an EntrywayDomainModel and
 * two Strings. The class is loaded by name, and the Method is found through ReflectUtil on the
 * first call and kept in static fields. Later calls go straight to invoke. Exceptions thrown
 * inside newInstance reach the caller unwrapped, and a missing class becomes NoClassDefFoundError.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WifiConfigFragmentFactory {
    private static Class targetClass;
    private static Method targetMethod;

    public static LockWifiConfigStatusFragment createWifiConfigStatusFragment(Object targetObject, Object senseDevice, Object entryway, Object firstString, Object secondString) throws NoSuchMethodException {
        try {
            Method method = targetMethod;
            // Resolve the target method once
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment");
                    // The five parameter types are given in call order, and the fragment class
                    // itself is passed as the expected return type.
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "newInstance",
                            new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler"), FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"), FunctionDelegateComparator.classForName("com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String")},
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment")
                    );
                    method.setAccessible(true);
                    // Set last, so a failed lookup leaves the cache null and is retried on the
                    // next call.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // Arguments are passed in the declared order; the owner class is passed as
                // receiver, which invoke ignores for a static method, and the result is cast to
                // the fragment type.
                return (LockWifiConfigStatusFragment) method.invoke(targetClass, targetObject, senseDevice, entryway, firstString, secondString);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
