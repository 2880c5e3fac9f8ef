/*
 * Inflates the dual door configuration binding by reflectively calling its inflate(LayoutInflater,
 * ViewGroup, boolean) method. The class and method are resolved by name once, cached in static
 * fields and reused on later calls. The whole body sits inside a catch-all that rethrows through
 * sneakyThrow, so no checked exception is declared, yet the caller receives the original
 * throwable. inflateDualDoorConfig is a second entry point to the same path.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentDualDoorConfigBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DualDoorConfigInflater {
    private static Class bindingClass;

    /**
     * Null until the lookup succeeds; once set, calls go straight to invoke.
     */
    private static Method inflateMethod;

    public static FragmentDualDoorConfigBinding inflate(Object p0, Object p1, boolean p2) {
        try {

            Class localBindingClass = bindingClass;
            Method localInflateMethod = inflateMethod;
            if (localInflateMethod == null) {
                try {
                    Class[] arrayOfClass = new Class[3];
                    arrayOfClass[0] = FunctionDelegateComparator.classForName("android" + "." + "view" + "." + "LayoutInflater");
                    arrayOfClass[1] = FunctionDelegateComparator.classForName("android" + "." + "view" + "." + "ViewGroup");
                    // Boolean.TYPE is the primitive boolean class, so only a parameter declared as
                    // boolean matches.
                    arrayOfClass[2] = Boolean.TYPE;
                    Class returnType = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDualDoorConfigBinding");
                    bindingClass = (Class<?>) FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDualDoorConfigBinding");
                    // The match requires the name inflate, all three parameter types in order, and
                    // the binding type as the return type.
                    localInflateMethod = ReflectUtil.findMethod(bindingClass, "inflate", arrayOfClass, returnType);
                    localInflateMethod.setAccessible(true);
                    // Cached after setAccessible, so a reused method needs no further preparation.
                    inflateMethod = localInflateMethod;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // The flag is boxed into the array and unboxed by invoke; the class object passed
                // as the receiver is ignored for a static method.
                return (FragmentDualDoorConfigBinding)localInflateMethod.invoke(bindingClass, new Object[]{p0, p1, p2});
            } catch (InvocationTargetException invocationTargetException) {
                // Unwraps to the exception inflate threw, which the outer catch passes on
                // unchanged.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }

        }catch(java.lang.Throwable t) {throw sneakyThrow(t);}

    }

    /**
     * Erasure leaves the cast unchecked, so checked throwables escape undeclared. The return type
     * exists only so callers can write throw sneakyThrow(t).
     */
    private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(Throwable throwable)
            throws T{
        throw (T)throwable;
    }

    /**
     * Delegates to inflate, so it shares the same cache and error handling.
     */
    public static FragmentDualDoorConfigBinding inflateDualDoorConfig(Object p0, Object p1, boolean p2) {
        return inflate(p0, p1, p2);
    }
}
