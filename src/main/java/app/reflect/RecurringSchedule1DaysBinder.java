/*
 * Binds a view to FragmentRecurringSchedule1DaysRefreshedBinding by calling its bind(View)
 * reflectively. The class and Method are resolved by name on the first call and held in static
 * fields, so later calls only invoke. The bind method at the end is a shorter name for the same
 * call, sharing the same cache.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentRecurringSchedule1DaysRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecurringSchedule1DaysBinder {
    /**
     * Set during the first lookup before findMethod, so it may be set while bindMethod is still
     * null.
     */
    private static Class bindingClass;

    private static Method bindMethod;

    public static FragmentRecurringSchedule1DaysRefreshedBinding bindRecurringSchedule1Days(Object root) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // Only a null bindMethod starts the lookup; if the lookup fails, the field stays null and
        // the next call tries again.
        if (method == null) {
            try {
                Class[] args = new Class[1];
                args[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule1DaysRefreshedBinding");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule1DaysRefreshedBinding");
                bindingClass = cls;
                method = ReflectUtil.findMethod(cls, "bind", args, returnType);
                // Makes a non-public bind reachable; the cached Method keeps the flag for every
                // later call.
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException ex) {
                // Changes the checked ClassNotFoundException into an unchecked error with the same
                // message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] objArr = new Object[1];
            objArr[0] = root;
            // cls is supplied as the receiver, which Method.invoke ignores when bind is static.
            return (FragmentRecurringSchedule1DaysRefreshedBinding) method.invoke(cls, objArr);
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised inside bind, without its reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Delegates directly, with the same caching and exceptions.
     */
    public static FragmentRecurringSchedule1DaysRefreshedBinding bind(Object root) throws Throwable {
        return bindRecurringSchedule1Days(root);
    }
}
