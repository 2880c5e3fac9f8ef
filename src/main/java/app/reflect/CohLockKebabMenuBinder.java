/*
 * Reflectively calls FragmentCohLockKebabMenuBinding's bind method with one View and returns the
 * binding. The class and Method are looked up by name only while cachedMethod is null, then kept
 * in static fields for every later call. An unresolvable class name becomes NoClassDefFoundError,
 * and exceptions from bind pass through unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentCohLockKebabMenuBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CohLockKebabMenuBinder {

    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentCohLockKebabMenuBinding bindCohLockKebabMenu(Object param0) throws Throwable {
        Object[] args;
        Class[] paramTypes;
        Class returnType;
        Method method = cachedMethod;
        if (method == null) {
            Class clazz = bindingClass;
            try {
                paramTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCohLockKebabMenuBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCohLockKebabMenuBinding");
                // The lookup requires a method named "bind" with exactly one View parameter that
                // returns the binding type.
                method = ReflectUtil.findMethod((Class<?>)bindingClass, "bind", paramTypes, (Class<?>)returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e1) {
                // Converts the checked ClassNotFoundException into an Error that carries the same
                // message.
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        Class clazz2 = bindingClass;
        try {
            args = new Object[] {param0};
            // The Class object is used as receiver; for a static target Method.invoke ignores it.
            return (FragmentCohLockKebabMenuBinding)method.invoke(clazz2, args);
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
