/*
 * Calls FragmentCustomBridgeNameRefreshedBinding's bind method with a single View through
 * reflection and returns the result. The binding class and Method are looked up by name the first
 * time, made accessible and kept in static fields, so later calls skip the lookup.
 * Class-resolution failures become NoClassDefFoundError, and exceptions from bind are passed on
 * unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentCustomBridgeNameRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CustomBridgeNameBinder {

    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentCustomBridgeNameRefreshedBinding bindCustomBridgeName(Object param0) throws Throwable {
        Object[] args;
        Class[] paramTypes;
        Class returnType;
        Method method = cachedMethod;
        if (method == null) {
            Class clazz = bindingClass;
            try {
                paramTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCustomBridgeNameRefreshedBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCustomBridgeNameRefreshedBinding");
                // Matches a method named "bind" taking exactly one View and returning the binding
                // type.
                method = ReflectUtil.findMethod((Class<?>)bindingClass, "bind", paramTypes, (Class<?>)returnType);
                method.setAccessible(true);
                // Written last in the lookup, so cachedMethod is never non-null while bindingClass
                // is still unset.
                cachedMethod = method;
            } catch (ClassNotFoundException e1) {
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        Class clazz2 = bindingClass;
        try {
            args = new Object[] {param0};
            // The Class object is the receiver; Method.invoke ignores it if the target is static.
            return (FragmentCustomBridgeNameRefreshedBinding)method.invoke(clazz2, args);
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
