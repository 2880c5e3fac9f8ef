/*
 * Invokes bind(View) on the FragmentPinRequiredBinding class by reflection and returns the binding
 * it produces. The class and method are looked up by name on the first call and cached in static
 * fields. bind simply forwards to bindView.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentPinRequiredBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PinRequiredBinder {
    private static Class bindingClass;
    /**
     * Null until a lookup succeeds, and a ClassNotFoundException leaves it null so the next call
     * retries.
     */
    private static Method bindMethod;

    public static FragmentPinRequiredBinding bindView(Object arg0) throws Throwable {
        final Class cachedClass = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentPinRequiredBinding");
                Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentPinRequiredBinding");
                bindingClass = ownerClass;
                method = ReflectUtil.findMethod(ownerClass, "bind", paramTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // An unresolved class is reported as NoClassDefFoundError with the original
                // message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] args = new Object[]{arg0};
            // bindingClass serves as the receiver, which Method.invoke disregards for a static
            // method, and arg0 is the View argument.
            return (FragmentPinRequiredBinding) method.invoke(bindingClass, args);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    public static FragmentPinRequiredBinding bind(Object arg0) throws Throwable {
        return bindView(arg0);
    }
}
