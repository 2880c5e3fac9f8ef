/*
 * Binds an existing view to FragmentAccountAccessCodesBinding by calling its bind(View)
 * reflectively. The binding class and Method are looked up by name on first use and kept in static
 * fields for later calls. Failures from bind reach the caller unwrapped, and the method declares
 * throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAccountAccessCodesBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccountAccessCodesBinder {
    /**
     * Set on the first lookup before the method is found, so it can be non-null while bindMethod
     * is still null.
     */
    private static Class bindingClass;

    private static Method bindMethod;

    public static FragmentAccountAccessCodesBinding bindAccountAccessCodes(Object root) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // Only a null bindMethod triggers the lookup, and a lookup that fails keeps it null so the
        // next call retries.
        if (method == null) {
            try {
                Class[] args = new Class[1];
                args[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAccountAccessCodesBinding");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAccountAccessCodesBinding");
                bindingClass = cls;
                method = ReflectUtil.findMethod(cls, "bind", args, returnType);
                // Allows invoke to reach a non-public bind; the cached Method keeps this flag.
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException ex) {
                // A missing class becomes an unchecked NoClassDefFoundError with the same message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] objArr = new Object[1];
            objArr[0] = root;
            // cls is the receiver argument, which Method.invoke ignores when bind is static.
            return (FragmentAccountAccessCodesBinding) method.invoke(cls, objArr);
        } catch (InvocationTargetException e) {
            // Rethrows what bind threw instead of the InvocationTargetException.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
