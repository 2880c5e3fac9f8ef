/*
 * Calls the static bind(View) method of BridgeInfomationLayoutBinding through reflection and
 * returns the binding. The Method and Class are resolved on the first call, made accessible and
 * cached in static fields, so later calls go straight to invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.BridgeInfomationLayoutBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see BridgeInfomationLayoutBinding
 */
public class BridgeInfomationLayoutBinder {
    /**
     * Null until a lookup succeeds, which lets a failed first call be retried. It is assigned
     * after setAccessible.
     */
    private static Method bindMethod;
    private static Class bindingClass;

    public static BridgeInfomationLayoutBinding bindView(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class resultClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.BridgeInfomationLayoutBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.BridgeInfomationLayoutBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, resultClass);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // Converts a class missing at lookup time into an Error.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] arguments = new Object[1];
            arguments[0] = view;
            // Since bind is static, invoke ignores the receiver. A non-View argument makes invoke
            // throw IllegalArgumentException, which is not caught.
            return (BridgeInfomationLayoutBinding) method.invoke(bindingClass, arguments);
        } catch (InvocationTargetException e2) {
            // Unwraps the exception thrown inside bind.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
