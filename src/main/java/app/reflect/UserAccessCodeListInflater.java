/*
 * Inflates a FragmentUserAccessCodeListRefreshedBinding through a reflective call to the binding
 * class's inflate(LayoutInflater, ViewGroup, boolean). The first call resolves the three classes
 * by name, finds the method with ReflectUtil.findMethod, makes it accessible and caches it in a
 * static field. Later calls only box the flag and invoke. Every throwable, including the unwrapped
 * cause from inflate, is rethrown through sneakyThrow, so inflateFragment declares no checked
 * exceptions.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentUserAccessCodeListRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentUserAccessCodeListRefreshedBinding.inflate(LayoutInflater, ViewGroup, boolean) through reflection. */
public class UserAccessCodeListInflater {
    /**
     * Recorded on the first lookup and passed to invoke afterwards.
     */
    private static Class<?> bindingClass;

    /**
     * Once non-null, it holds the accessible inflate method that every later call reuses.
     */
    private static Method inflateMethod;

    public static FragmentUserAccessCodeListRefreshedBinding inflateFragment(Object inflater, Object parent, boolean attachToParent) {
        // This outer try is what lets checked exceptions be rethrown below without a throws
        // clause.
        try {
            Class<?> clazz = bindingClass;
            Method method = inflateMethod;
            if (method == null)
                try {
                    // LayoutInflater, ViewGroup, boolean in that order; the primitive
                    // boolean.class matches a primitive parameter, not a Boolean one.
                    Class<?>[] parameterTypes = new Class[3];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    parameterTypes[2] = boolean.class;
                    Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserAccessCodeListRefreshedBinding");
                    // Set before findMethod, so a failed lookup leaves inflateMethod null and the
                    // next call repeats the lookup.
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserAccessCodeListRefreshedBinding");
                    method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                    method.setAccessible(true);
                    inflateMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    // Missing classes become an unchecked NoClassDefFoundError.
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            try {
                // true becomes Boolean.TRUE here and invoke unboxes it for the primitive
                // parameter; the Class receiver is ignored only when inflate is static.
                return (FragmentUserAccessCodeListRefreshedBinding)method.invoke(bindingClass, new Object[] { inflater, parent, Boolean.valueOf(attachToParent) });
            } catch (InvocationTargetException invocationTargetException) {
                // Passes on the exception from inside inflate rather than the reflective wrapper.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; writing throw here only tells the compiler the path ends.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged even
        // if checked.
        throw (T) thrown;
    }
}
