/*
 * Returns a FragmentNewBridgePlugInRefreshedBinding for an existing view by invoking the binding
 * class's bind method through reflection. On the first call the class is loaded, the method is
 * found and made accessible, and both are stored in static fields. Subsequent calls go directly to
 * invoke. A lookup failure leaves the cache empty, so the lookup is retried.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewBridgePlugInRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NewBridgePlugInBinder {
    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentNewBridgePlugInRefreshedBinding bindNewBridgePlugIn(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] types = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgePlugInRefreshedBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgePlugInRefreshedBinding");
                // bindingClass is already set here, so if findMethod throws, the class stays
                // cached but the method does not.
                method = ReflectUtil.findMethod(bindingClass, "bind", types, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // Only the message of the ClassNotFoundException survives; no cause is attached.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (FragmentNewBridgePlugInRefreshedBinding) method.invoke(bindingClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // The caller gets bind's own exception rather than the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
