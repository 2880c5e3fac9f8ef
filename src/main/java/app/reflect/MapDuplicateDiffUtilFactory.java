/*
 * Creates MapDuplicateAddressHomeListAdapterDiffUtil instances through its declared no-argument
 * constructor, found by reflection. The Constructor is resolved and made accessible on the first
 * call, then cached in a static field, so later calls only run newInstance. An exception from the
 * constructor is unwrapped from InvocationTargetException and rethrown unchanged through
 * sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.ui.adapter.diffutil.MapDuplicateAddressHomeListAdapterDiffUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class MapDuplicateDiffUtilFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static MapDuplicateAddressHomeListAdapterDiffUtil createMapDuplicateDiffUtil() {
        try {
            // Create the instance
            Constructor method = targetConstructor;
            if (method == null) {
                try {
                    Class targetClass = MapDuplicateDiffUtilFactory.targetClass =
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.diffutil.MapDuplicateAddressHomeListAdapterDiffUtil");

                    // With no parameter types, this selects the no-argument constructor, including
                    // a non-public one. A NoSuchMethodException passes through the outer catch
                    // unchanged.
                    method = targetClass.getDeclaredConstructor();
                    method.setAccessible(true);

                    targetConstructor = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // newInstance builds a new object on every call; nothing is cached except the
                // Constructor.
                return (MapDuplicateAddressHomeListAdapterDiffUtil) method.newInstance();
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
        // The erased cast rethrows checked throwables unwrapped, and the return type serves only
        // the throw sites.
        throw (T) thrown;
    }
}
