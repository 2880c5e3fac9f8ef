/*
 * Calls inflate(LayoutInflater, ViewGroup, boolean) on the FragmentQuickTourBinding class by
 * reflection and returns the new binding. The Method is resolved from class names once, made
 * accessible and cached, so later calls go straight to invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentQuickTourBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QuickTourInflater {
    private static Class bindingClass;
    /**
     * Null until a lookup completes, and a failed lookup is retried on the next call.
     */
    private static Method inflateMethod;

    public static FragmentQuickTourBinding inflate(Object arg0, Object arg1, boolean arg2) throws Throwable {
        final Class cachedClass = bindingClass;
        Method method = inflateMethod;
        if (method == null) {
            try {
                // Boolean.TYPE requests a primitive boolean parameter rather than Boolean.
                Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentQuickTourBinding");
                Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentQuickTourBinding");
                bindingClass = ownerClass;
                method = ReflectUtil.findMethod(ownerClass, "inflate", paramTypes, returnType);
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // arg2 is boxed because invoke takes objects, and reflection unboxes it for the
            // primitive parameter.
            Object[] args = new Object[]{arg0, arg1, Boolean.valueOf(arg2)};
            return (FragmentQuickTourBinding) method.invoke(bindingClass, args);
        } catch (InvocationTargetException e2) {
            // Throws what inflate itself threw instead of the reflective wrapper.
            throw e2.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
