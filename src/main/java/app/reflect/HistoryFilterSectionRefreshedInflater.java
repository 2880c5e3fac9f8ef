/*
 * Inflates the HistoryFilterSectionRefreshed layout binding by reflectively calling its
 * inflate(LayoutInflater, ViewGroup, boolean) method, which is found once and kept in
 * inflateMethod. Any failure, including the unwrapped cause of an invocation error, escapes
 * unchecked through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HistoryFilterSectionRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HistoryFilterSectionRefreshedInflater {
    public static HistoryFilterSectionRefreshedBinding inflateHistoryFilterSectionRefreshed(Object layoutInflaterLayout, Object viewGroup, boolean z) {
        try {
            Class cls = bindingClass;
            Method method = inflateMethod;
            if (method == null) {
                try {
                    Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                    Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionRefreshedBinding");
                    // bindingClass is set before findMethod runs, so a failed lookup can leave it
                    // set while inflateMethod stays null. The next call then simply looks up
                    // again.
                    Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionRefreshedBinding");
                    method = ReflectUtil.findMethod(cls2, "inflate", clsArr, classForName);
                    // setAccessible(true) lets invoke skip Java access checks if the found method
                    // is not public.
                    method.setAccessible(true);
                    inflateMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] objArr = {layoutInflaterLayout, viewGroup, z};
                return (HistoryFilterSectionRefreshedBinding) method.invoke(bindingClass, objArr);
            } catch (InvocationTargetException e) {
                // Rethrows the exception raised inside inflate itself instead of the reflective
                // wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and never fails, so the original throwable leaves
        // unchanged and the compiler demands no throws clause from callers.
        throw (T) thrown;
    }

    private static Method inflateMethod;

    private static Class bindingClass;
}
