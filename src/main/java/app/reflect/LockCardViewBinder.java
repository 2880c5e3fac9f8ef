/*
 * Binds an existing View to a LockCardViewRefreshedBinding by calling that class's bind(View)
 * reflectively. The binding class and the Method are looked up once and kept in static fields, and
 * every later call just boxes the view into an argument array and invokes. Any exception from the
 * lookup or from bind propagates through throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockCardViewRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockCardViewBinder {
    /**
     * Assigned before the method lookup and later passed as the invoke receiver.
     */
    private static Class bindingClass = null;
    /**
     * Null means not yet resolved; if findMethod fails it stays null, so the lookup repeats on the
     * next call.
     */
    private static Method bindMethod = null;

    // Calls LockCardViewRefreshedBinding.bind(View) through a cached reflective lookup.
    public static LockCardViewRefreshedBinding bindLockCardView(Object view) throws Throwable {
        Class dataBindingClass;
        Class cachedClass = bindingClass;
        Method localBindMethod = bindMethod;
        if (localBindMethod == null) {
            Class[] paramsTypes = new Class[1];
            try {
                paramsTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class methodReturnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockCardViewRefreshedBinding");
                dataBindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockCardViewRefreshedBinding");
                bindingClass = dataBindingClass;
                localBindMethod = ReflectUtil.findMethod(bindingClass, "bind", paramsTypes, methodReturnType);
                localBindMethod.setAccessible(true);
                bindMethod = localBindMethod;
            } catch (ClassNotFoundException e) {
                // Only the message is kept; the ClassNotFoundException itself is dropped in favour
                // of a NoClassDefFoundError.
                NoClassDefFoundError reflectionError = new NoClassDefFoundError(e.getMessage());
                throw reflectionError;
            }
        }
        try {
            Object[] args = new Object[1];
            args[0] = view;
            dataBindingClass = bindingClass;
            // Method.invoke ignores the Class receiver when bind is static; a null view is handed
            // on as is.
            return (LockCardViewRefreshedBinding) localBindMethod.invoke(dataBindingClass, args);
        } catch (InvocationTargetException e) {
            // Unwraps InvocationTargetException so the caller sees bind's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
