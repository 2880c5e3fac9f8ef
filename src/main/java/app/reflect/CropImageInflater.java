/*
 * Inflates the crop-image binding by calling its inflate(LayoutInflater, ViewGroup, boolean)
 * method through reflection. The binding class and that method are resolved by name on the first
 * call and kept in static fields. Each call then invokes the cached method with the caller's
 * inflater, parent and attach flag, and exceptions from inflate reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CropImageInflater {
    private static Class bindingClass;
    /**
     * Null until the lookup succeeds; its null check is the only thing that triggers resolution.
     */
    private static Method inflateMethod;

    public static com.telmetia.leopard.databinding.FragmentCropImageBinding inflate(Object p0, Object p1, boolean p2) throws Throwable {
        Class localBindingClass = bindingClass;
        Method method = inflateMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android" + "." + "view" + "." + "LayoutInflater");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android" + "." + "view" + "." + "ViewGroup");
                // Boolean.TYPE is the primitive boolean class, so this matches a parameter
                // declared as boolean and not one declared as Boolean.
                parameterTypes[2] = Boolean.TYPE;
                Class returnType = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentCropImageBinding");
                bindingClass = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentCropImageBinding");
                method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                method.setAccessible(true);
                // Written only after setAccessible, so a cached method never needs preparing
                // again.
                inflateMethod = method;
            }catch (ClassNotFoundException classNotFoundException) {
                // Converts the checked lookup failure into an unchecked error carrying the missing
                // class name.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // The boolean argument is boxed into the Object array and unboxed again by
            // Method.invoke. The class object is passed as the receiver, which invoke ignores for
            // a static method.
            return (com.telmetia.leopard.databinding.FragmentCropImageBinding)  method.invoke(bindingClass, new Object[] { p0, p1, p2 });
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows the exception raised inside inflate instead of the reflective wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
