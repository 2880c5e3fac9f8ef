/*
 * Binds a view to FragementScheduledLockingBinding by calling its bind(View) reflectively. The
 * class name is used exactly as spelled. The class and Method are resolved on the first call and
 * cached in static fields, so later calls only invoke. Exceptions from bind reach the caller
 * unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragementScheduledLockingBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ScheduledLockingBinder {
    /**
     * Set during the first lookup before the method is found, so it can be set while bindMethod is
     * still null.
     */
    private static Class bindingClass;

    private static Method bindMethod;

    public static FragementScheduledLockingBinding bindScheduledLocking(Object root) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // A null bindMethod alone starts a lookup, so a lookup that failed is retried on the next
        // call.
        if (method == null) {
            try {
                Class[] args = new Class[1];
                args[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragementScheduledLockingBinding");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragementScheduledLockingBinding");
                bindingClass = cls;
                method = ReflectUtil.findMethod(cls, "bind", args, returnType);
                // Lets invoke call a non-public bind; the flag stays on the cached Method.
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException ex) {
                // An unchecked NoClassDefFoundError replaces the checked ClassNotFoundException
                // and keeps its message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] objArr = new Object[1];
            objArr[0] = root;
            // Method.invoke ignores the cls receiver when bind is static.
            return (FragementScheduledLockingBinding) method.invoke(cls, objArr);
        } catch (InvocationTargetException e) {
            // Rethrows what bind threw instead of the reflective wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
