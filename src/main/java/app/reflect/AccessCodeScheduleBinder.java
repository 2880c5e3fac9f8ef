/*
 * Turns an already inflated view into a FragmentAccessCodeScheduleRefreshedBinding by calling that
 * class's bind(View) method through reflection. The class and method are resolved by name through
 * FunctionDelegateComparator.classForName and ReflectUtil.findMethod on the first call only. They
 * are then kept in static fields, so later calls go straight to invoke. Errors raised inside bind
 * reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAccessCodeScheduleRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccessCodeScheduleBinder {
    /**
     * Set during the first lookup, before bindMethod is assigned, so it stays set even if the
     * method lookup then fails.
     */
    private static Class bindingClass;

    private static Method bindMethod;

    public static FragmentAccessCodeScheduleRefreshedBinding bindAccessCodeSchedule(Object root) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // A null bindMethod is the only trigger for a lookup, and a failed lookup leaves it null,
        // so the next call tries again.
        if (method == null) {
            try {
                Class[] args = new Class[1];
                args[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAccessCodeScheduleRefreshedBinding");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAccessCodeScheduleRefreshedBinding");
                bindingClass = cls;
                method = ReflectUtil.findMethod(cls, "bind", args, returnType);
                // Lets invoke reach bind even if it is not public; the flag lives on this Method
                // object, so caching it keeps the flag.
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException ex) {
                // Converts the checked ClassNotFoundException into an unchecked
                // NoClassDefFoundError with the same message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] objArr = new Object[1];
            objArr[0] = root;
            // cls is passed as the receiver; Method.invoke ignores the receiver when the target
            // method is static.
            return (FragmentAccessCodeScheduleRefreshedBinding) method.invoke(cls, objArr);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the exception bind itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
