/*
 * Invokes setHashMap(String, HistoryLogEntry, LinkedHashMap) on a HistoryRepositoryImpl instance
 * through reflection and returns nothing. On the first call the three parameter classes and the
 * declaring class are resolved by name. The matching void Method is made accessible and cached in
 * static fields. Any failure, checked or not, reaches the caller through rethrow$ even though no
 * throws clause is declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryRepositoryHashMapSetter {
    private static Class repositoryClass;
    private static Method setHashMapMethod;

    /**
     * The arguments are passed in parameter order: deviceID as the String, deviceLogEntry as the
     * HistoryLogEntry, then logEntryMap as the LinkedHashMap. A type mismatch makes invoke throw
     * IllegalArgumentException.
     */
    public static void storeHashMap(Object repositoryImpl, Object deviceID, Object deviceLogEntry, Object logEntryMap) {
        try {
            Class clazz = repositoryClass;
            Method m = setHashMapMethod;
            if (m == null) {
                try {
                    // The order here must match the target method's parameters, or the lookup
                    // finds no method.
                    Class[] paramTypes = new Class[3];
                    paramTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    paramTypes[1] = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryLogEntry");
                    paramTypes[2] = FunctionDelegateComparator.classForName("java.util.LinkedHashMap");
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.history.HistoryRepositoryImpl");
                    m = ReflectUtil.findMethod(clazz,
                            "setHashMap",
                            paramTypes,
                            Void.TYPE);
                    m.setAccessible(true);
                    repositoryClass = clazz;
                    // Caching happens last, so a ClassNotFoundException or failed lookup leaves
                    // the field null and the whole resolution runs again next time.
                    setHashMapMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                m.invoke(repositoryImpl, deviceID, deviceLogEntry, logEntryMap);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // This catch also receives the NoClassDefFoundError created above and the unwrapped
            // InvocationTargetException cause, and rethrows each unchanged.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
