/*
 * Binds a view to FragmentRecurringSchedule2DaysRefreshedBinding by calling its bind(View) method
 * through reflection. The class and Method are resolved by name on the first call and kept in
 * static fields for later calls. Exceptions from bind are unwrapped before they reach the caller,
 * and the method declares throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentRecurringSchedule2DaysRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecurringSchedule2DaysBinder {
    /**
     * Assigned before findMethod runs, so it can be set while bindMethod remains null after a
     * failed lookup.
     */
    private static Class bindingClass;

    private static Method bindMethod;

    public static FragmentRecurringSchedule2DaysRefreshedBinding bindRecurringSchedule2Days(Object root) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // The lookup runs whenever bindMethod is null, so a failed attempt is retried on the next
        // call.
        if (method == null) {
            try {
                Class[] args = new Class[1];
                args[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule2DaysRefreshedBinding");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule2DaysRefreshedBinding");
                bindingClass = cls;
                method = ReflectUtil.findMethod(cls, "bind", args, returnType);
                // Allows invoke to reach a non-public bind; the cached Method keeps this setting.
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException ex) {
                // Reports a missing class as an unchecked NoClassDefFoundError with the same
                // message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] objArr = new Object[1];
            objArr[0] = root;
            // The receiver cls is ignored by Method.invoke when bind is static.
            return (FragmentRecurringSchedule2DaysRefreshedBinding) method.invoke(cls, objArr);
        } catch (InvocationTargetException e) {
            // Unwraps so the caller sees what bind itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
