/*
 * Binds a view to FragmentTemporaryScheduleRefreshedBinding by calling its bind(View)
 * reflectively. The class and Method are resolved by name through FunctionDelegateComparator and
 * ReflectUtil on the first call, then cached in static fields. Later calls go straight to invoke,
 * and exceptions from bind reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentTemporaryScheduleRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TemporaryScheduleBinder {
    /**
     * Set during the first lookup before bindMethod, so a failed method lookup can leave it set
     * alone.
     */
    private static Class bindingClass;

    private static Method bindMethod;

    public static FragmentTemporaryScheduleRefreshedBinding bindTemporarySchedule(Object root) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // Only a null bindMethod triggers the lookup, so a lookup that failed is retried on the
        // next call.
        if (method == null) {
            try {
                Class[] args = new Class[1];
                args[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentTemporaryScheduleRefreshedBinding");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentTemporaryScheduleRefreshedBinding");
                bindingClass = cls;
                method = ReflectUtil.findMethod(cls, "bind", args, returnType);
                // Lets invoke reach a non-public bind; the flag is kept on the cached Method.
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException ex) {
                // Reports a missing class as an unchecked NoClassDefFoundError with the original
                // message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] objArr = new Object[1];
            objArr[0] = root;
            // cls is the receiver argument, which Method.invoke ignores when bind is static.
            return (FragmentTemporaryScheduleRefreshedBinding) method.invoke(cls, objArr);
        } catch (InvocationTargetException e) {
            // Unwraps so the caller sees the exception bind itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
