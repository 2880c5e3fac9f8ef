/*
 * Looks up inflate(LayoutInflater, ViewGroup, boolean) on
 * FragmentFirmwareUpdateProgressRefreshedBinding on the first call, caches it, and invokes it with
 * the caller's inflater, parent and attach flag to build a progress binding. The inflater and
 * parent are typed Object and are checked against the parameter types only when invoke runs. Every
 * throwable, whether from lookup, argument checks or inflate itself, leaves unchanged through
 * rethrow, so the method declares none.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentFirmwareUpdateProgressRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentFirmwareUpdateProgressRefreshedBinding.inflate(LayoutInflater, ViewGroup, boolean) by reflection,
// looking the method up once.
public class FirmwareUpdateProgressBindingInflater {

    /**
     * Class carrying the inflate method; set during the first lookup and handed to invoke.
     */
    private static Class bindingClass;
    private static Method inflateMethod;

    public static FragmentFirmwareUpdateProgressRefreshedBinding inflateFirmwareUpdateProgress(Object inflater, Object parent, boolean attached) {
        try {
            Class cls = bindingClass;
            Method method = inflateMethod;
            // Null means the lookup has not yet finished; if it throws, the field stays null and a
            // later call retries.
            if (method == null) {
                try {
                    // The three parameter types must appear in this order to match the target
                    // signature.
                    Class[] parameterTypes = new Class[3];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    // The primitive boolean class; the wrapper class Boolean.class would not
                    // match.
                    parameterTypes[2] = Boolean.TYPE;
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFirmwareUpdateProgressRefreshedBinding");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFirmwareUpdateProgressRefreshedBinding");
                    method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                    method.setAccessible(true);
                    inflateMethod = method;
                } catch (ClassNotFoundException e) {
                    // Reports a missing class as an Error with the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The flag is boxed for the Object array, and invoke unboxes it for the boolean
                // parameter.
                return (FragmentFirmwareUpdateProgressRefreshedBinding) method.invoke(bindingClass, new Object[]{inflater, parent, Boolean.valueOf(attached)});
            } catch (InvocationTargetException e) {
                // Unwraps the exception raised inside inflate so its original type reaches the
                // caller.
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
        // The erased cast throws the original object unchanged; T inferred as RuntimeException
        // means no throws clause is needed, and the method never returns.
        throw (T) thrown;
    }
}
