/*
 * Invokes bind(View) on the FragmentQuickTourBinding class through reflection and returns the
 * binding. The owner class and Method are found by name on the first call and held in static
 * fields for later calls. bind delegates to bindView.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentQuickTourBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QuickTourBinder {
    private static Class bindingClass;
    /**
     * Stays null if the lookup throws, so the next call repeats it.
     */
    private static Method bindMethod;

    public static FragmentQuickTourBinding bindView(Object arg0) throws Throwable {
        final Class cachedClass = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentQuickTourBinding");
                Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentQuickTourBinding");
                bindingClass = ownerClass;
                method = ReflectUtil.findMethod(ownerClass, "bind", paramTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // A class that cannot be resolved surfaces as NoClassDefFoundError with the same
                // message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] args = new Object[]{arg0};
            // arg0 is the View passed to bind, and invoke ignores the Class receiver for a static
            // method.
            return (FragmentQuickTourBinding) method.invoke(bindingClass, args);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    public static FragmentQuickTourBinding bind(Object arg0) throws Throwable {
        return bindView(arg0);
    }
}
