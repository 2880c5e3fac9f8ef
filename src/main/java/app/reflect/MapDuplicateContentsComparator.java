/*
 * Calls areContentsTheSame on a MapDuplicateAddressHomeListAdapterDiffUtil instance by reflection
 * to compare two MappedHomeBodyUIModel values, and returns its boolean. The class and
 * two-parameter Method are looked up on the first call and cached in static fields for later
 * calls. An exception from the target is unwrapped and rethrown through sneakyThrow, so callers
 * need no throws clause. MapDuplicateDiffUtilFactory can create the receiver.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapDuplicateContentsComparator {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean areMapDuplicateContentsTheSame(Object $this,
            Object oldItem, Object newItem) {
        try {
            // Lookup method
            Class targetClass = MapDuplicateContentsComparator.targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Both parameter slots take MappedHomeBodyUIModel, matching the pair of old
                    // and new items.
                    Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.map.ui.MappedHomeBodyUIModel"),
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.map.ui.MappedHomeBodyUIModel")
                    };
                    Class returnType = Boolean.TYPE;

                    targetClass = MapDuplicateContentsComparator.targetClass =
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.diffutil.MapDuplicateAddressHomeListAdapterDiffUtil");
                    method = ReflectUtil.findMethod(targetClass, "areContentsTheSame",
                            paramTypes, returnType);
                    // Without setAccessible, invoke could throw IllegalAccessException for a
                    // non-public method.
                    method.setAccessible(true);

                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // oldItem and newItem are passed in the order given. Each must be a
                // MappedHomeBodyUIModel or null, or invoke throws IllegalArgumentException.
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
        // The erased cast lets checked throwables from the target escape without being wrapped.
        throw (T) thrown;
    }
}
