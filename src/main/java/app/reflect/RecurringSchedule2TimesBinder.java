/*
 * Binds a view to FragmentRecurringSchedule2TimesRefreshedBinding by calling that class's
 * bind(View) reflectively. The class and Method are resolved by name through
 * FunctionDelegateComparator and ReflectUtil on the first call, then kept in static fields. Errors
 * thrown inside bind reach the caller unwrapped, and the method declares throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentRecurringSchedule2TimesRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecurringSchedule2TimesBinder {
    /**
     * Set during the first lookup, ahead of bindMethod, so it can be set while bindMethod is still
     * null.
     */
    private static Class bindingClass;

    private static Method bindMethod;

    public static FragmentRecurringSchedule2TimesRefreshedBinding bindRecurringSchedule2Times(Object root) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // Only a null bindMethod triggers a lookup; a failed lookup leaves it null, so the next
        // call tries again.
        if (method == null) {
            try {
                Class[] args = new Class[1];
                args[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule2TimesRefreshedBinding");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule2TimesRefreshedBinding");
                bindingClass = cls;
                method = ReflectUtil.findMethod(cls, "bind", args, returnType);
                // Makes a non-public bind callable; the flag stays with the cached Method.
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException ex) {
                // A missing class becomes an unchecked NoClassDefFoundError carrying the same
                // message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] objArr = new Object[1];
            objArr[0] = root;
            // Method.invoke ignores the cls receiver when bind is static.
            return (FragmentRecurringSchedule2TimesRefreshedBinding) method.invoke(cls, objArr);
        } catch (InvocationTargetException e) {
            // Rethrows the exception bind raised, without the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
