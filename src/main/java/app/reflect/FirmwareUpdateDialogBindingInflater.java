/*
 * Looks up inflate(LayoutInflater, ViewGroup, boolean) on
 * FragmentFirmwareUpdateDialogRefreshedBinding once, caches it, and calls it with the caller's
 * inflater, parent and attach flag to build a dialog binding. The Object-typed arguments are
 * matched to the parameter types only inside invoke, which throws IllegalArgumentException on a
 * mismatch. All throwables are funnelled through rethrow, so checked ones escape without a throws
 * clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentFirmwareUpdateDialogRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentFirmwareUpdateDialogRefreshedBinding.inflate(LayoutInflater, ViewGroup, boolean) by reflection,
// looking the method up once.
public class FirmwareUpdateDialogBindingInflater {

    /**
     * Set with the first lookup; serves as the receiver passed to invoke.
     */
    private static Class bindingClass;
    private static Method inflateMethod;

    public static FragmentFirmwareUpdateDialogRefreshedBinding inflateFirmwareUpdateDialog(Object inflater, Object parent, boolean attached) {
        try {
            Class cls = bindingClass;
            Method method = inflateMethod;
            // The search runs while the cache is null, including again after an earlier lookup
            // threw.
            if (method == null) {
                try {
                    // Order and types must match the target signature exactly for the search to
                    // succeed.
                    Class[] parameterTypes = new Class[3];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    // The primitive boolean class, which Boolean.class would not match.
                    parameterTypes[2] = Boolean.TYPE;
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFirmwareUpdateDialogRefreshedBinding");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFirmwareUpdateDialogRefreshedBinding");
                    method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                    method.setAccessible(true);
                    inflateMethod = method;
                } catch (ClassNotFoundException e) {
                    // Converts a missing class into an Error with the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The flag is boxed for the Object array, and invoke unboxes it to the primitive
                // parameter.
                return (FragmentFirmwareUpdateDialogRefreshedBinding) method.invoke(bindingClass, new Object[]{inflater, parent, Boolean.valueOf(attached)});
            } catch (InvocationTargetException e) {
                // Passes on the exception thrown within inflate instead of the wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable is thrown; with T inferred as
        // RuntimeException, the compiler asks for no throws clause.
        throw (T) thrown;
    }
}
