/*
 * Creates a FragmentManageBridgeRefreshedBinding by reflectively calling its static-style
 * inflate(LayoutInflater, ViewGroup, boolean) method, with the Method cached in static fields
 * after the first lookup. inflate declares no checked exceptions. Every Throwable is caught once
 * at the outer level and rethrown unchanged through rethrow, including the unwrapped cause from
 * the target and the NoClassDefFoundError from a failed lookup. inflateManageBridgeRefreshed is a
 * second entry point that behaves the same way.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentManageBridgeRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ManageBridgeRefreshedInflater {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentManageBridgeRefreshedBinding inflate(Object layoutInflater, Object viewGroup, boolean value) {
        Method m;
        try {
            final Class cachedClass = ManageBridgeRefreshedInflater.bindingClass;
            m = ManageBridgeRefreshedInflater.cachedMethod;
            if (m == null) {
                try {
                    // Boolean.TYPE is the primitive boolean class, so only a parameter declared as
                    // boolean matches, not java.lang.Boolean.
                    final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                            FunctionDelegateComparator.classForName("android.view.ViewGroup"),
                            Boolean.TYPE};
                    final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentManageBridgeRefreshedBinding");
                    ManageBridgeRefreshedInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentManageBridgeRefreshedBinding");
                    m = ReflectUtil.findMethod(ManageBridgeRefreshedInflater.bindingClass, "inflate", parameterTypes, returnType);
                    m.setAccessible(true);
                    ManageBridgeRefreshedInflater.cachedMethod = m;
                } catch (ClassNotFoundException cause) {
                    throw new NoClassDefFoundError(cause.getMessage());
                }
            }
            try {
                // The boolean is autoboxed into the array, and Method.invoke unboxes it again for
                // the primitive parameter.
                final Object[] args = {layoutInflater, viewGroup, value};
                return (FragmentManageBridgeRefreshedBinding) m.invoke(ManageBridgeRefreshedInflater.bindingClass, args);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable t) {
            // rethrow never returns normally. Its RuntimeException return type only lets this be
            // written as a throw, so the compiler accepts that the method ends here.
            throw rethrow(t);
        }
    }

    // Throws any Throwable without declaring it, by erasing its type
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and checks nothing, so the original Throwable leaves
        // as-is, checked or not.
        throw (T) thrown;
    }

    /**
     * Delegates with the same arguments, so it shares the cached Method and the exception
     * behaviour.
     */
    public static FragmentManageBridgeRefreshedBinding inflateManageBridgeRefreshed(Object layoutInflater, Object viewGroup, boolean value) {
        return inflate(layoutInflater, viewGroup, value);
    }
}
