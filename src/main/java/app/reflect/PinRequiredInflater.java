/*
 * Reflectively calls inflate(LayoutInflater, ViewGroup, boolean) on the FragmentPinRequiredBinding
 * class and returns the binding. The three parameter classes and the owner are resolved by name
 * only while the cached Method is null, and are reused after that.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentPinRequiredBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PinRequiredInflater {
    private static Class bindingClass;
    private static Method inflateMethod;

    public static FragmentPinRequiredBinding inflate(Object arg0, Object arg1, boolean arg2) throws Throwable {
        final Class cachedClass = bindingClass;
        Method method = inflateMethod;
        if (method == null) {
            try {
                // Boolean.TYPE matches a primitive boolean third parameter, not Boolean.
                Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentPinRequiredBinding");
                Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentPinRequiredBinding");
                bindingClass = ownerClass;
                method = ReflectUtil.findMethod(ownerClass, "inflate", paramTypes, returnType);
                method.setAccessible(true);
                // Stored only after setAccessible succeeds, so a cached Method can be invoked as
                // is.
                inflateMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // arg2 is boxed for invoke, which unboxes it again to fit the primitive parameter.
            Object[] args = new Object[]{arg0, arg1, Boolean.valueOf(arg2)};
            return (FragmentPinRequiredBinding) method.invoke(bindingClass, args);
        } catch (InvocationTargetException e2) {
            // Throws the exception raised inside inflate instead of its InvocationTargetException
            // wrapper.
            throw e2.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
