/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) method of
 * BridgeInfomationLayoutBinding through reflection and returns the binding it creates. The Method
 * is found once by name, parameter types and result class, made accessible and cached in a static
 * field. Exceptions from inside inflate reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.BridgeInfomationLayoutBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see BridgeInfomationLayoutBinding#inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean)
 */
public class BridgeInfomationLayoutInflater {
    private static Class bindingClass;
    /**
     * Holds the inflate Method. It is null until the first successful lookup and is assigned after
     * setAccessible.
     */
    private static Method bindMethod;

    public static BridgeInfomationLayoutBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class clazz = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                // The primitive boolean class, so the lookup matches boolean rather than Boolean.
                parameterTypes[2] = Boolean.TYPE;
                Class resultClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.BridgeInfomationLayoutBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.BridgeInfomationLayoutBinding");
                method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, resultClass);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class becomes an Error, and nothing is cached, so the next call looks
                // up again.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] arguments = new Object[3];
            arguments[0] = inflater;
            arguments[1] = parent;
            // Boxed for invoke, which unboxes it for the primitive boolean parameter.
            arguments[2] = Boolean.valueOf(attachToParent);
            // inflate is static, so the bindingClass receiver is ignored. Wrong argument types
            // raise an uncaught IllegalArgumentException.
            return (BridgeInfomationLayoutBinding) method.invoke(bindingClass, arguments);
        } catch (InvocationTargetException e2) {
            // Passes on the exception thrown inside inflate.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
