/*
 * Invokes the void method getDeviceLogEntriesByDate(LinkedHashMap, String, String) on a
 * HistoryRepositoryImpl instance through reflection. Nothing is returned, so any effect comes from
 * what that method does with its arguments or the repository. The Method is found once, made
 * accessible and cached with its class in static fields. Every throwable reaches the caller
 * unchanged through rethrow$, beyond the declared NoSuchMethodException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryRepositoryDeviceLogCaller {
    private static Class repositoryClass;
    private static Method deviceLogMethod;

    /**
     * The arguments map to the parameters in order: result must be a LinkedHashMap, and deviceID
     * and caller must be Strings. A mismatch makes invoke throw IllegalArgumentException, and a
     * null repositoryImpl gives NullPointerException.
     */
    public static void loadDeviceLogEntriesByDate(
            Object repositoryImpl,
            Object result,
            Object deviceID,
            Object caller) throws NoSuchMethodException {

        try {
            Class clazz = repositoryClass;
            Method m = deviceLogMethod;
            if (m == null) {
                try {
                    // The array order must match the target signature exactly, or the lookup fails
                    // to find the method.
                    Class[] paramTypes = new Class[3];
                    paramTypes[0] = FunctionDelegateComparator.classForName("java.util.LinkedHashMap");
                    paramTypes[1] = FunctionDelegateComparator.classForName("java.lang.String");
                    paramTypes[2] = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.history.HistoryRepositoryImpl");
                    m = ReflectUtil.findMethod(clazz,
                            "getDeviceLogEntriesByDate",
                            paramTypes,
                            Void.TYPE);
                    m.setAccessible(true);
                    repositoryClass = clazz;
                    // These fields are written only after setAccessible succeeds, so a failed
                    // lookup leaves deviceLogMethod null and the next call retries.
                    deviceLogMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The return value of invoke is discarded because the target returns void.
                m.invoke(repositoryImpl, result, deviceID, caller);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
