/*
 * Finds inflate(LayoutInflater, ViewGroup, boolean) on FragmentFobUserBinding on the first call,
 * caches it in a static field, and invokes it with the caller's inflater, parent and attach flag
 * to create the binding. The Object-typed arguments are checked against the parameter types only
 * inside invoke. Any throwable is sent through rethrow, so checked exceptions reach the caller
 * without a throws clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentFobUserBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentFobUserBinding.inflate(LayoutInflater, ViewGroup, boolean) by reflection, looking the method up once.
public class FobUserBindingInflater {

    /**
     * Assigned in the first lookup; passed to invoke as the receiver.
     */
    private static Class bindingClass;
    private static Method inflateMethod;

    public static FragmentFobUserBinding inflateFobUser(Object inflater, Object parent, boolean attached) {
        try {
            Class cls = bindingClass;
            Method method = inflateMethod;
            // A null cache triggers the lookup; a failed lookup leaves it null, so the next call
            // retries.
            if (method == null) {
                try {
                    // Parameter order and types must match the target exactly for the search to
                    // find it.
                    Class[] parameterTypes = new Class[3];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    // The primitive boolean class, which Boolean.class would not match.
                    parameterTypes[2] = Boolean.TYPE;
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFobUserBinding");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFobUserBinding");
                    method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                    method.setAccessible(true);
                    inflateMethod = method;
                } catch (ClassNotFoundException e) {
                    // Converts a missing class into an Error that keeps the message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The flag is boxed because invoke takes Objects, and invoke unboxes it again.
                return (FragmentFobUserBinding) method.invoke(bindingClass, new Object[]{inflater, parent, Boolean.valueOf(attached)});
            } catch (InvocationTargetException e) {
                // Hands the caller the exception raised within inflate.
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
        // The erased cast rethrows the original throwable; T is inferred as RuntimeException, so
        // nothing needs declaring.
        throw (T) thrown;
    }
}
