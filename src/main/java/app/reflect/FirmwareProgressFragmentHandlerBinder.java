/*
 * Calls withFragmentHandler on a FirmwareUpdateProgressFragment, passing a FragmentHandler, and
 * returns the BaseFragment it gives back. The method is matched by its name, its one
 * FragmentHandler parameter and its BaseFragment return type. It is resolved on the first call and
 * cached statically. Failures keep their own type and reach the caller through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Binder for FirmwareUpdateProgressFragment.withFragmentHandler().
 */
public class FirmwareProgressFragmentHandlerBinder {

    private static Method withHandlerMethod;
    private static Class fragmentClass;

    public static BaseFragment bindFragmentHandler(Object fragment, Object handler) {
        try {
            Method method = withHandlerMethod;
            if (method == null) {
                try {
                    fragmentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateProgressFragment");
                    Class handlerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler");
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");

                    method = ReflectUtil.findMethod(fragmentClass, "withFragmentHandler",
                        new Class[]{handlerClass}, returnType);
                    method.setAccessible(true);
                    withHandlerMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // handler must be a FragmentHandler or null. Otherwise invoke throws
                // IllegalArgumentException before the method runs.
                Object result = method.invoke(fragment, handler);
                // The cast fails with ClassCastException only if the result is not a BaseFragment.
                // A null result is returned as null.
                return (BaseFragment) result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws the given throwable as is, even when it is a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is what gets thrown.
        // The RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) t;
    }
}
