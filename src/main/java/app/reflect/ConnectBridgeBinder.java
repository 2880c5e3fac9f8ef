/*
 * Calls FragmentConnectBridgeWithWifiRefreshedBinding's bind method on one View through reflection
 * and returns the binding. The first call resolves the class and Method by name, makes the Method
 * accessible and stores both statically; later calls only invoke. A missing class becomes
 * NoClassDefFoundError, and an exception thrown by bind reaches the caller directly.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentConnectBridgeWithWifiRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConnectBridgeBinder {

    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentConnectBridgeWithWifiRefreshedBinding bindConnectBridge(Object param0) throws Throwable {
        Object[] args;
        Class[] paramTypes;
        Class returnType;
        Method method = cachedMethod;
        if (method == null) {
            Class clazz = bindingClass;
            try {
                paramTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentConnectBridgeWithWifiRefreshedBinding");
                // Assigned before the method lookup, so it is already set whenever cachedMethod is
                // non-null.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentConnectBridgeWithWifiRefreshedBinding");
                method = ReflectUtil.findMethod((Class<?>)bindingClass, "bind", paramTypes, (Class<?>)returnType);
                method.setAccessible(true);
                // Cached only after every earlier step succeeds, so a failed lookup is retried on
                // the next call.
                cachedMethod = method;
            } catch (ClassNotFoundException e1) {
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        Class clazz2 = bindingClass;
        try {
            args = new Object[] {param0};
            return (FragmentConnectBridgeWithWifiRefreshedBinding)method.invoke(clazz2, args);
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows the exception bind itself raised, not the reflective wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
