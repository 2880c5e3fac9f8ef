/*
 * Calls areItemsTheSame on a MapDuplicateAddressHomeListAdapterDiffUtil instance by reflection to
 * compare two MappedHomeBodyUIModel values, and returns its boolean. The first call resolves the
 * class and Method and stores them in static fields; later calls skip straight to invoke. A
 * throwable from the target is unwrapped from InvocationTargetException and rethrown through
 * sneakyThrow. The structure matches MapDuplicateContentsComparator, but this class calls
 * areItemsTheSame rather than areContentsTheSame.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapDuplicateItemsComparator {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean areMapDuplicateItemsTheSame(Object $this,
            Object oldItem, Object newItem) {
        try {
            // Lookup method
            Class targetClass = MapDuplicateItemsComparator.targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The two identical types describe the old and new items being compared.
                    Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.map.ui.MappedHomeBodyUIModel"),
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.map.ui.MappedHomeBodyUIModel")
                    };
                    Class returnType = Boolean.TYPE;

                    targetClass = MapDuplicateItemsComparator.targetClass =
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.diffutil.MapDuplicateAddressHomeListAdapterDiffUtil");
                    method = ReflectUtil.findMethod(targetClass, "areItemsTheSame",
                            paramTypes, returnType);
                    // setAccessible lets invoke reach the method even if it is not public.
                    method.setAccessible(true);

                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Order is kept: oldItem, then newItem. The boxed Boolean result is unboxed on
                // return.
                return (Boolean) method.invoke($this, oldItem, newItem);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring or wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the original throwable propagates.
        throw (T) thrown;
    }
}
