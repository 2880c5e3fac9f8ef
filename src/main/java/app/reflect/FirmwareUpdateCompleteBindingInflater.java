/*
 * Finds the three-argument inflate method of FragmentFirmwareUpdateCompleteRefreshedBinding on the
 * first call, caches it, and invokes it with the caller's inflater, parent and attach flag to
 * obtain a binding. The inflater and parent are typed Object. They are checked against
 * LayoutInflater and ViewGroup only when invoke runs, and a mismatch raises
 * IllegalArgumentException there. Every throwable, checked or not, leaves through rethrow
 * unchanged, so the method needs no throws clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentFirmwareUpdateCompleteRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentFirmwareUpdateCompleteRefreshedBinding.inflate(LayoutInflater, ViewGroup, boolean) by reflection,
// looking the method up once.
public class FirmwareUpdateCompleteBindingInflater {

    /**
     * Class holding the inflate method; assigned during the first lookup and passed to invoke.
     */
    private static Class bindingClass;
    private static Method inflateMethod;

    public static FragmentFirmwareUpdateCompleteRefreshedBinding inflateFirmwareUpdateComplete(Object inflater, Object parent, boolean attached) {
        try {
            Class cls = bindingClass;
            Method method = inflateMethod;
            // Null means no completed lookup; a failed lookup keeps it null and the next call
            // retries.
            if (method == null) {
                try {
                    // The parameter order LayoutInflater, ViewGroup, boolean must match the target
                    // exactly, or the search will not find it.
                    Class[] parameterTypes = new Class[3];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    // Boolean.TYPE is the primitive boolean class; Boolean.class would not match a
                    // boolean parameter.
                    parameterTypes[2] = Boolean.TYPE;
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFirmwareUpdateCompleteRefreshedBinding");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFirmwareUpdateCompleteRefreshedBinding");
                    method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                    method.setAccessible(true);
                    inflateMethod = method;
                } catch (ClassNotFoundException e) {
                    // Reports a missing class as an Error with the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The flag is boxed because invoke takes an Object array, and invoke unboxes it
                // back to the boolean parameter.
                return (FragmentFirmwareUpdateCompleteRefreshedBinding) method.invoke(bindingClass, new Object[]{inflater, parent, Boolean.valueOf(attached)});
            } catch (InvocationTargetException e) {
                // Gives the caller the exception thrown inside inflate rather than the reflective
                // wrapper.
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
        // The erased cast throws the original throwable unchanged; T is inferred as
        // RuntimeException at the call site, and the method never actually returns.
        throw (T) thrown;
    }
}
