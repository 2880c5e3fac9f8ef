/*
 * Calls the Wi-Fi connection binding class's static inflate(LayoutInflater, ViewGroup, boolean)
 * through a Method that is resolved once via ReflectUtil.findMethod, made accessible, and cached.
 * The public method declares no checked exceptions. Every throwable is caught at the outer level
 * and thrown on unchanged by rethrow, whether it comes from the lookup or from inflate once the
 * reflective wrapper is removed.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLockConnectWifiRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the static FragmentNewLockConnectWifiRefreshedBinding.inflate(LayoutInflater, ViewGroup, boolean)
 * through reflection.
 */
public class LockConnectWifiInflater {
    private static Class bindingClass;
    /**
     * Read and written without a lock, so calls that arrive together on first use may each run the
     * lookup.
     */
    private static Method accessor;

    public static FragmentNewLockConnectWifiRefreshedBinding inflate(
            Object inflater, Object container, boolean attachToParent) {
        try {
            Class bindingClass = LockConnectWifiInflater.bindingClass;
            Method accessor = LockConnectWifiInflater.accessor;
            if (accessor == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                        FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewLockConnectWifiRefreshedBinding");
                    accessor = ReflectUtil.findMethod(LockConnectWifiInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewLockConnectWifiRefreshedBinding"),
                        "inflate",
                        parameterTypes,
                        returnType);
                    accessor.setAccessible(true);
                    LockConnectWifiInflater.accessor = accessor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Boxes attachToParent into a Boolean, which invoke unboxes before calling
                // inflate.
                Object[] args = {inflater, container, attachToParent};
                return (FragmentNewLockConnectWifiRefreshedBinding) accessor.invoke(
                    LockConnectWifiInflater.bindingClass, args);
            } catch (InvocationTargetException e) {
                // Surfaces the exception that inflate threw instead of the
                // InvocationTargetException.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException where rethrow is called, and the erased cast throws
        // the original object.
        throw (T) thrown;
    }

}
