/*
 * Calls bind(View) on the FragmentNewOtherLocksRefreshedBinding class by reflection and returns
 * its result. The class and its bind method are resolved by name on the first call and kept in
 * static fields, and later calls reuse them. bind is a plain alias for bindView.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewOtherLocksRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewOtherLocksRefreshedBinder {
    private static Class bindingClass;
    /**
     * Null until the first successful lookup, and set only after setAccessible succeeds.
     */
    private static Method bindMethod;

    public static FragmentNewOtherLocksRefreshedBinding bindView(Object arg0) throws Throwable {
        final Class cachedClass = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewOtherLocksRefreshedBinding");
                Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewOtherLocksRefreshedBinding");
                bindingClass = ownerClass;
                method = ReflectUtil.findMethod(ownerClass, "bind", paramTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] args = new Object[]{arg0};
            // The Class object is passed as receiver, and Method.invoke ignores the receiver when
            // the target method is static.
            return (FragmentNewOtherLocksRefreshedBinding) method.invoke(bindingClass, args);
        } catch (InvocationTargetException e2) {
            // Surfaces the exception thrown by bind itself rather than the reflective wrapper.
            throw e2.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    public static FragmentNewOtherLocksRefreshedBinding bind(Object arg0) throws Throwable {
        return bindView(arg0);
    }
}
