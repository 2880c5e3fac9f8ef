/*
 * Inflates the Wi-Fi adapter question binding by reflectively calling its inflate(LayoutInflater,
 * ViewGroup, boolean) method. The binding class and that method are resolved by name on the first
 * call, made accessible and kept in static fields. Each call then invokes the cached method with
 * the caller's inflater, parent and attach flag. A missing class surfaces as NoClassDefFoundError,
 * and an exception from inflate surfaces unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DoYouHaveWifiAdapterRefreshedInflater {
    private static Class bindingClass;

    /**
     * Null until the whole lookup succeeds; once set, every call goes straight to invoke.
     */
    private static Method inflateMethod;

    public static com.telmetia.leopard.databinding.FragmentDoYouHaveWifiAdapterRefreshedBinding inflate(Object p0, Object p1, boolean p2) throws Throwable {
        Class<?> localBindingClass = bindingClass;
        Method localInflateMethod = inflateMethod;
        if (localInflateMethod == null) {
            try {
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = FunctionDelegateComparator.classForName("android" + "." + "view" + "." + "LayoutInflater");
                arrayOfClass[1] = FunctionDelegateComparator.classForName("android" + "." + "view" + "." + "ViewGroup");
                // Boolean.TYPE is the primitive boolean class, so only a parameter declared as
                // boolean matches.
                arrayOfClass[2] = Boolean.TYPE;
                Class returnType = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDoYouHaveWifiAdapterRefreshedBinding");
                bindingClass = (Class<?>) FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDoYouHaveWifiAdapterRefreshedBinding");
                // The lookup matches the name, all three parameter types in order, and the binding
                // type as the return type.
                localInflateMethod = ReflectUtil.findMethod(bindingClass, "inflate", arrayOfClass, returnType);
                localInflateMethod.setAccessible(true);
                // Written after setAccessible, so a cached method never needs preparing again.
                inflateMethod = localInflateMethod;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // The flag is boxed into the Object array and unboxed by invoke; the class object
            // passed as the receiver is ignored for a static method.
            return (com.telmetia.leopard.databinding.FragmentDoYouHaveWifiAdapterRefreshedBinding) localInflateMethod.invoke(bindingClass, new Object[] { p0, p1, p2 });
        } catch (InvocationTargetException invocationTargetException) {
            // Gives callers the exception thrown inside inflate itself.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
