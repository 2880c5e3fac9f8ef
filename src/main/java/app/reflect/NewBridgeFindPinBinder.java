/*
 * Returns a FragmentNewBridgeFindPinRefreshedBinding for an existing view by reflectively invoking
 * the binding class's bind method. The lookup happens once; the class and the accessible method
 * are then held in static fields for every later call. A failed lookup leaves cachedMethod null,
 * so the next call repeats it.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewBridgeFindPinRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NewBridgeFindPinBinder {
    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentNewBridgeFindPinRefreshedBinding bindNewBridgeFindPin(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = cachedMethod;
        // A null cache forces resolution; once set, the field is never cleared.
        if (method == null) {
            try {
                Class[] types = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgeFindPinRefreshedBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgeFindPinRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", types, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // As an Error, this escapes handlers that catch only Exception.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (FragmentNewBridgeFindPinRefreshedBinding) method.invoke(bindingClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // Unwrapped so that the caller sees bind's own failure.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
