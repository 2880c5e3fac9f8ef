/*
 * Returns a FragmentNewBridgeEnterPinRefreshedBinding for an existing view by invoking the binding
 * class's bind method through reflection. The first call loads the class, finds the single-View
 * bind method, makes it accessible and stores both in static fields. Later calls skip straight to
 * invoke. If the lookup throws, cachedMethod remains null and the lookup is retried next time.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewBridgeEnterPinRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NewBridgeEnterPinBinder {
    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentNewBridgeEnterPinRefreshedBinding bindNewBridgeEnterPin(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // Contains a single element, so the argument array passed to invoke must also
                // contain exactly one value.
                Class[] types = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgeEnterPinRefreshedBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgeEnterPinRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", types, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // The missing class is reported as an Error carrying the original message only.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (FragmentNewBridgeEnterPinRefreshedBinding) method.invoke(bindingClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // Passes on the exception that bind threw, not the wrapper around it.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
