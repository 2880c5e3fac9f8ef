/*
 * Returns a FragmentNewBridgeQrScanRefreshedBinding for an existing view by reflectively invoking
 * the binding class's bind method. The class and the accessible method are resolved on the first
 * call and kept in static fields, so later calls skip the lookup. If the lookup fails,
 * cachedMethod stays null and the next call tries again.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewBridgeQrScanRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NewBridgeQrScanBinder {
    private static Class bindingClass;

    /**
     * Set only after findMethod and setAccessible have both succeeded.
     */
    private static Method cachedMethod;

    public static FragmentNewBridgeQrScanRefreshedBinding bindNewBridgeQrScan(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] types = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgeQrScanRefreshedBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgeQrScanRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", types, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class becomes an Error with the original message and no cause.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (FragmentNewBridgeQrScanRefreshedBinding) method.invoke(bindingClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // Callers see the exception raised inside bind itself.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
