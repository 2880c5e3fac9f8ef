/*
 * Binds a view to FragmentRecurringSchedule1TimesRefreshedBinding by calling that class's
 * bind(View) reflectively. The lookup runs once, on the first call, and its result is cached in
 * static fields. The bind method below offers the same call under a shorter name, sharing that
 * cache.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentRecurringSchedule1TimesRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecurringSchedule1TimesBinder {
    /**
     * Written before the method is found, so a failed lookup can leave it set while bindMethod
     * stays null.
     */
    private static Class bindingClass;

    private static Method bindMethod;

    public static FragmentRecurringSchedule1TimesRefreshedBinding bindRecurringSchedule1Times(Object root) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // A null bindMethod is the only condition for a lookup, so a lookup that failed is
        // repeated on the next call.
        if (method == null) {
            try {
                Class[] args = new Class[1];
                args[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule1TimesRefreshedBinding");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule1TimesRefreshedBinding");
                bindingClass = cls;
                method = ReflectUtil.findMethod(cls, "bind", args, returnType);
                // Lets invoke call bind even if it is not public; the flag stays on the cached
                // Method.
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException ex) {
                // A missing class is reported as an unchecked NoClassDefFoundError with the
                // original message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] objArr = new Object[1];
            objArr[0] = root;
            // cls is the receiver argument; Method.invoke ignores it for a static bind.
            return (FragmentRecurringSchedule1TimesRefreshedBinding) method.invoke(cls, objArr);
        } catch (InvocationTargetException e) {
            // Gives callers the exception bind threw, not the InvocationTargetException around it.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Same call, cache and exceptions as bindRecurringSchedule1Times.
     */
    public static FragmentRecurringSchedule1TimesRefreshedBinding bind(Object root) throws Throwable {
        return bindRecurringSchedule1Times(root);
    }
}
