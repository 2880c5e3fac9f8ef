/*
 * Inflates a FragmentUnsupportedOsInfoBinding by calling the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean) through reflection. The first call resolves the
 * classes by name, finds the method with ReflectUtil.findMethod, makes it accessible and caches it
 * in a static field. Every throwable, including the unwrapped cause from inflate, leaves through
 * sneakyThrow, so neither public method declares checked exceptions. inflateUnsupportedOsInfo is a
 * second entry point that delegates to inflateFragment.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentUnsupportedOsInfoBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentUnsupportedOsInfoBinding.inflate(LayoutInflater, ViewGroup, boolean) through reflection. */
public class UnsupportedOsInfoInflater {
    /**
     * Set on the first lookup and used as the invoke receiver afterwards.
     */
    private static Class<?> bindingClass;

    /**
     * Non-null once the lookup and setAccessible have succeeded; each later call reuses it.
     */
    private static Method inflateMethod;

    public static FragmentUnsupportedOsInfoBinding inflateFragment(Object inflater, Object parent, boolean attachToParent) {
        // Catching Throwable here is what lets the checked rethrows inside escape without a throws
        // clause.
        try {
            Class<?> clazz = bindingClass;
            Method method = inflateMethod;
            if (method == null)
                try {
                    // Parameter order LayoutInflater, ViewGroup, boolean must match inflate;
                    // boolean.class is the primitive type, not Boolean.class.
                    Class<?>[] parameterTypes = new Class[3];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    parameterTypes[2] = boolean.class;
                    Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUnsupportedOsInfoBinding");
                    // Set before findMethod, so a failed lookup leaves inflateMethod null and the
                    // next call tries again.
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUnsupportedOsInfoBinding");
                    method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                    method.setAccessible(true);
                    inflateMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            try {
                // false is boxed to Boolean.FALSE and unboxed again by invoke; the Class receiver
                // is ignored only when inflate is static.
                return (FragmentUnsupportedOsInfoBinding)method.invoke(bindingClass, new Object[] { inflater, parent, Boolean.valueOf(attachToParent) });
            } catch (InvocationTargetException invocationTargetException) {
                // Surfaces the exception thrown inside inflate instead of the wrapper.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only tells the compiler this path ends.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast does nothing at run time, so the original throwable, checked or not, is
        // what propagates.
        throw (T) thrown;
    }

    /**
     * Delegates unchanged to inflateFragment, sharing its cached method and its unchecked rethrow
     * of every failure.
     */
    public static FragmentUnsupportedOsInfoBinding inflateUnsupportedOsInfo(Object inflater, Object parent, boolean attachToParent) {
        return inflateFragment(inflater, parent, attachToParent);
    }
}
