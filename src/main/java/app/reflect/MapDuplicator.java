/*
 * Calls duplicateAndInsertNewMap on a LogbackMDCAdapter instance by reflection and returns the Map
 * it produces. The Method is found by its Map parameter and Map return type on the first call and
 * cached in a static field. Any throwable is rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapDuplicator {

    /**
     * Cached Method. It stays null after a failed lookup, so a later call tries again. It has no
     * locking.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls duplicateAndInsertNewMap(Map) on val, which must be a LogbackMDCAdapter instance, and returns the
     * Map it gives back. oldmap must be a Map or null.
     */
    public static java.util.Map duplicateAndInsertNewMap(Object val, Object oldmap) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    final Class PAR_TYPE_0 = FunctionDelegateComparator.classForName("java.util.Map");
                    // The parameter type and the return type are both java.util.Map, so findMethod
                    // is asked for a Map-to-Map signature.
                    final Class RETURN_TYPE = FunctionDelegateComparator.classForName("java.util.Map");

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.util.LogbackMDCAdapter");

                    method = ReflectUtil.findMethod(targetClass, "duplicateAndInsertNewMap", new Class[]{PAR_TYPE_0}, RETURN_TYPE);
                    method.setAccessible(true);
                    targetMethod = method;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null return from the target passes through the cast unchanged. A non-Map
                // return would throw ClassCastException here.
                return (java.util.Map) method.invoke(val, new Object[]{oldmap});
            } catch(InvocationTargetException e) {
                // The exception from duplicateAndInsertNewMap is rethrown as itself, not as
                // InvocationTargetException.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // The method declares no checked exceptions, so sneakyThrow is what carries them out.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
