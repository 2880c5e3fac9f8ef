/*
 * Reflectively calls inflate(LayoutInflater, ViewGroup, boolean) on the
 * FragmentRecurringSchedule1TimesRefreshedBinding class and returns the binding. Its parameter and
 * owner classes are resolved by name, and the Method fetched, only on calls that find the cache
 * null.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentRecurringSchedule1TimesRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RecurringSchedule1TimesInflater {
    private static Class bindingClass;
    /**
     * Holds the Method once a lookup succeeds. It stays null after a failed one, which the next
     * call retries.
     */
    private static Method inflateMethod;

    public static FragmentRecurringSchedule1TimesRefreshedBinding inflate(Object arg0, Object arg1, boolean arg2) throws Throwable {
        final Class cachedClass = bindingClass;
        Method method = inflateMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule1TimesRefreshedBinding");
                Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule1TimesRefreshedBinding");
                bindingClass = ownerClass;
                method = ReflectUtil.findMethod(ownerClass, "inflate", paramTypes, returnType);
                // Allows invoke to reach the method even if it is not public.
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The boolean is boxed for invoke, which unboxes it for the primitive parameter.
            Object[] args = new Object[]{arg0, arg1, Boolean.valueOf(arg2)};
            // bindingClass is passed as receiver, and invoke ignores it when inflate is static.
            return (FragmentRecurringSchedule1TimesRefreshedBinding) method.invoke(bindingClass, args);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
