/*
 * Resolves the three-argument inflate method of HistoryFilterSectionItemRefreshedBinding on first
 * use, caches it, and calls it with the inflater, parent and flag passed in. Every throwable,
 * checked or not, is rethrown through sneakyThrow, so the public method declares none.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HistoryFilterSectionItemRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HistoryFilterSectionItemRefreshedInflater {
    public static HistoryFilterSectionItemRefreshedBinding inflateHistoryFilterSectionItemRefreshed(Object layoutInflaterLayout, Object viewGroup, boolean z) {
        try {
            Class cls = bindingClass;
            Method method = inflateMethod;
            // The lookup runs only while inflateMethod is null. Once the method is stored, later
            // calls reuse it and skip the class lookups.
            if (method == null) {
                try {
                    // Boolean.TYPE stands for the primitive boolean parameter, not Boolean.class.
                    Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                    Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionItemRefreshedBinding");
                    Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionItemRefreshedBinding");
                    method = ReflectUtil.findMethod(cls2, "inflate", clsArr, classForName);
                    method.setAccessible(true);
                    inflateMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // z is autoboxed to Boolean here, and reflection unboxes it for the primitive
                // parameter.
                Object[] objArr = {layoutInflaterLayout, viewGroup, z};
                return (HistoryFilterSectionItemRefreshedBinding) method.invoke(bindingClass, objArr);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            // sneakyThrow never returns. The throw keyword only lets the compiler see this path as
            // ending.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static Method inflateMethod;

    private static Class bindingClass;
}
