/*
 * Calls clearAllFilters on a FilterAttachableImpl by reflection. The zero-parameter Method is
 * found on the first call and cached in a static field. Every throwable, checked or not, leaves
 * through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FilterClearer {

    /**
     * Cached Method. It stays null if a lookup fails, so the next call retries. It has no
     * synchronization.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls clearAllFilters() on fc, which must be a FilterAttachableImpl instance.
     */
    public static void clearAllFilters(Object fc) throws NoSuchMethodException {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    final Class RETURN_TYPE = void.class;

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.FilterAttachableImpl");

                    // The empty Class array selects the overload with no parameters.
                    method = ReflectUtil.findMethod(targetClass, "clearAllFilters", new Class[]{}, RETURN_TYPE);
                    method.setAccessible(true);
                    targetMethod = method;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The empty argument array must match the zero parameters. Supplying any argument
                // would make invoke throw IllegalArgumentException.
                method.invoke(fc, new Object[]{});
            } catch(InvocationTargetException e) {
                // The exception thrown by clearAllFilters is rethrown itself, not inside
                // InvocationTargetException.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // The method declares only NoSuchMethodException, so sneakyThrow carries every other
            // checked exception out unchecked.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
