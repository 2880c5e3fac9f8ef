/*
 * Calls getHistoryListByKey(int) on a header view holder by reflection and returns the raw List it
 * produces. The Method is found once and kept in a static field for later calls. The method
 * declares throws Throwable, and the target's own exception is rethrown after it is unwrapped from
 * InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HeaderHistoryAccessor {
    private static Class targetClass;
    private static Method targetMethod;

    public static List getHeaderHistoryList(Object $this, int position)
            throws Throwable {
        // Lookup method
        Class targetClass = HeaderHistoryAccessor.targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                // Integer.TYPE matches a primitive int parameter.
                Class[] paramTypes = new Class[]{ Integer.TYPE };
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");

                targetClass = HeaderHistoryAccessor.targetClass =
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.history.HeaderViewHolder");
                method = ReflectUtil.findMethod(targetClass, "getHistoryListByKey",
                        paramTypes, returnType);
                method.setAccessible(true);

                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The List is raw, so callers get no element type and must cast the elements
            // themselves; position is boxed for invoke and unboxed by reflection.
            return (List) method.invoke($this, position);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
