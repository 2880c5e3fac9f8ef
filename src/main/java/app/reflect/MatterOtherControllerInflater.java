/*
 * Inflates a FragmentMatterOtherConrollerBinding by reflectively calling its
 * inflate(LayoutInflater, ViewGroup, boolean) method. The class and Method are resolved once and
 * cached in static fields. inflate declares no checked exceptions, so one outer catch collects
 * every Throwable and rethrows it unchanged through rethrow. That covers the NoClassDefFoundError
 * from a failed lookup, exceptions from invoke and the unwrapped cause from the target.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMatterOtherConrollerBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MatterOtherControllerInflater {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentMatterOtherConrollerBinding inflate(Object layoutInflater, Object viewGroup, boolean value) {
        Method m;
        try {
            final Class cachedClass = MatterOtherControllerInflater.bindingClass;
            m = MatterOtherControllerInflater.cachedMethod;
            if (m == null) {
                try {
                    // Order and types must match the target exactly: LayoutInflater, ViewGroup,
                    // then primitive boolean via Boolean.TYPE.
                    final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                            FunctionDelegateComparator.classForName("android.view.ViewGroup"),
                            Boolean.TYPE};
                    final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMatterOtherConrollerBinding");
                    MatterOtherControllerInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMatterOtherConrollerBinding");
                    m = ReflectUtil.findMethod(MatterOtherControllerInflater.bindingClass, "inflate", parameterTypes, returnType);
                    m.setAccessible(true);
                    // Set only after the lookup and setAccessible succeed, so a cached Method
                    // needs no further preparation.
                    MatterOtherControllerInflater.cachedMethod = m;
                } catch (ClassNotFoundException cause) {
                    throw new NoClassDefFoundError(cause.getMessage());
                }
            }
            try {
                final Object[] args = {layoutInflater, viewGroup, value};
                // The boolean is boxed into the array and unboxed by invoke for the primitive
                // parameter.
                return (FragmentMatterOtherConrollerBinding) m.invoke(MatterOtherControllerInflater.bindingClass, args);
            } catch (InvocationTargetException ex) {
                // Unwrapped so the target's own exception, not InvocationTargetException, reaches
                // the outer catch and then the caller.
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable t) {
            // rethrow always throws. The throw keyword here only satisfies the compiler's need for
            // the method to end.
            throw rethrow(t);
        }
    }

    // Throws any Throwable without declaring it, by erasing its type
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing, letting checked exceptions escape
        // undeclared.
        throw (T) thrown;
    }
}
