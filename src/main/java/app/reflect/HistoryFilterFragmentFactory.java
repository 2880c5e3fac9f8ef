/*
 * Creates a HistoryFilterFragment through its declared no-argument constructor, calling it even if
 * it is not public. The constructor is resolved on the first call and cached statically, and each
 * call returns a new fragment. The declared InstantiationException and NoSuchMethodException pass
 * through rethrow unchanged, as do unchecked failures.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_settings.HistoryFilterFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HistoryFilterFragmentFactory {

    private static Constructor filterFragmentConstructor;
    private static Class filterFragmentClass;

    public static HistoryFilterFragment createHistoryFilterFragment() throws InstantiationException, NoSuchMethodException {
        try {
            Constructor constructor = filterFragmentConstructor;
            if (constructor == null) {
                try {
                    filterFragmentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.HistoryFilterFragment");
                    constructor = filterFragmentClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    filterFragmentConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes NoClassDefFoundError, an Error, which the outer
                    // catch then rethrows as is.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object result = constructor.newInstance();
                return (HistoryFilterFragment) result;
            } catch (InvocationTargetException e) {
                // Unwrapping means the caller sees the constructor's own exception, not
                // InvocationTargetException.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws the given throwable as is, even when it is a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
