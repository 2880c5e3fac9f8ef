/*
 * Reflectively calls inflate(LayoutInflater, ViewGroup, boolean) on the
 * FragmentRecurringSchedule1DaysRefreshedBinding class and returns the binding. Class names are
 * resolved and the Method fetched through ReflectUtil only while the cache is empty, and later
 * calls reuse it.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentRecurringSchedule1DaysRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RecurringSchedule1DaysInflater {
    private static Class bindingClass;
    /**
     * Written only after setAccessible succeeds, so a cached Method can be invoked as is.
     */
    private static Method inflateMethod;

    public static FragmentRecurringSchedule1DaysRefreshedBinding inflate(Object arg0, Object arg1, boolean arg2) throws Throwable {
        final Class cachedClass = bindingClass;
        Method method = inflateMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule1DaysRefreshedBinding");
                Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule1DaysRefreshedBinding");
                bindingClass = ownerClass;
                method = ReflectUtil.findMethod(ownerClass, "inflate", paramTypes, returnType);
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class becomes NoClassDefFoundError with the lookup's message, and the
                // cache stays empty.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // arg0 is the LayoutInflater and arg1 the parent ViewGroup, while arg2 is boxed for
            // invoke.
            Object[] args = new Object[]{arg0, arg1, Boolean.valueOf(arg2)};
            return (FragmentRecurringSchedule1DaysRefreshedBinding) method.invoke(bindingClass, args);
        } catch (InvocationTargetException e2) {
            // Unwraps InvocationTargetException so callers see inflate's own exception.
            throw e2.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
