/*
 * Calls withFragmentHandler on a HistoryFilterFragment with a FragmentHandler and returns the
 * resulting BaseFragment. It follows the same steps as FirmwareProgressFragmentHandlerBinder. It
 * resolves the method once by name, one FragmentHandler parameter and a BaseFragment return type,
 * and caches it in a static field. It then invokes and casts on every call.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HistoryFilterFragmentHandlerBinder {

    private static Method withHandlerMethod;
    private static Class filterFragmentClass;

    public static BaseFragment bindFragmentHandler(Object fragment, Object handler) throws NoSuchMethodException {
        try {
            // The field is read into a local first, so the null check and the invoke use the same
            // Method even if another thread writes the field in the meantime.
            Method method = withHandlerMethod;
            if (method == null) {
                try {
                    filterFragmentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.HistoryFilterFragment");
                    Class handlerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler");
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");

                    method = ReflectUtil.findMethod(filterFragmentClass, "withFragmentHandler",
                        new Class[]{handlerClass}, returnType);
                    method.setAccessible(true);
                    withHandlerMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // fragment is the receiver. A non-null handler that is not a FragmentHandler makes
                // invoke throw IllegalArgumentException.
                Object result = method.invoke(fragment, handler);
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
        throw (T) t;
    }
}
