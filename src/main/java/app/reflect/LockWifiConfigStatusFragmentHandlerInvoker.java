/*
 * Calls withFragmentHandler on a lock Wi-Fi config status fragment through reflection and returns
 * the result as a BaseFragment. The first call resolves the handler parameter type, the
 * BaseFragment return type and the declaring fragment class by name, finds the method with those
 * types, makes it accessible and caches it. Later calls only invoke the cached Method, and the
 * target's exceptions reach the caller unwrapped through the declared throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockWifiConfigStatusFragmentHandlerInvoker {
    /**
     * Fragment class that declares withFragmentHandler, set on first lookup.
     */
    private static Class loadedClass;
    private static Method cachedMethod;

    /**
     * The receiver has to be a status fragment and the argument a FragmentHandler; invoke throws
     * IllegalArgumentException for other types.
     */
    public static BaseFragment invokeWithFragmentHandler(Object lockWifiConfigStatusFragment, Object fragmentHandler) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] params = new Class[1];
                params[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler");
                // The lookup requires the BaseFragment return type, so an overload with a
                // different return type would not be chosen.
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                Class classLockWifiConfigStatusFragment = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment");
                loadedClass = classLockWifiConfigStatusFragment;
                method = ReflectUtil.findMethod(classLockWifiConfigStatusFragment, "withFragmentHandler", params, returnType);
                method.setAccessible(true);
                // Cached only after findMethod and setAccessible both succeed.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // Reports a missing class among the three lookups as an unchecked
                // NoClassDefFoundError.
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            // Returns the object that withFragmentHandler produces under the BaseFragment type
            // that the lookup required.
            return (BaseFragment) method.invoke(lockWifiConfigStatusFragment, fragmentHandler);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by withFragmentHandler so callers see it as it is.
            Throwable cause = e.getCause();
            throw cause;
        } catch (IllegalAccessException e) {
            Throwable cause = e.getCause();
            throw cause;
        }
    }
}
