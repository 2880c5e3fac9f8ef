/*
 * Calls the bind method of FragmentChooseOptionBinding, which takes one android.view.View, through
 * reflection instead of a direct call. On the first call the class and Method are resolved by name
 * and kept in static fields, so later calls only invoke. The caller sees the exception bind itself
 * throws, or NoClassDefFoundError when a class name does not resolve.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentChooseOptionBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChooseOptionBinder {

    private static Class bindingClass;

    /**
     * Stays null until a lookup completes; it is written only after setAccessible succeeds, so a
     * failed lookup leaves it null and the next call tries again.
     */
    private static Method cachedMethod;

    public static FragmentChooseOptionBinding bindChooseOption(Object param0) throws Throwable {
        Object[] args;
        Class[] paramTypes;
        Class returnType;
        Method method = cachedMethod;
        if (method == null) {
            Class clazz = bindingClass;
            try {
                paramTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChooseOptionBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChooseOptionBinding");
                // Matches on the name "bind", the single View parameter and the binding type as
                // return type, using ReflectUtil.findMethod.
                method = ReflectUtil.findMethod((Class<?>)bindingClass, "bind", paramTypes, (Class<?>)returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e1) {
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        Class clazz2 = bindingClass;
        try {
            args = new Object[] {param0};
            // The Class object is the receiver; Method.invoke ignores the receiver when the target
            // is static.
            return (FragmentChooseOptionBinding)method.invoke(clazz2, args);
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
