/*
 * Creates ScanResult objects through a constructor taking a String and an int. The constructor is
 * found with getDeclaredConstructor and made accessible, so a non-public constructor can also be
 * used. It is cached after the first call; targetClass is recorded, but construction uses only the
 * cached constructor.
 */
package app.reflect;

import com.telmetia.leopard.model.ScanResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ScanResultFactory {
    private static Constructor cachedConstructor;
    private static Class targetClass;

    public static ScanResult newScanResult(Object obj, int i) {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.ScanResult");
                    targetClass = classForName;
                    // getDeclaredConstructor throws NoSuchMethodException if no (String, int)
                    // constructor exists. That exception is not caught here and leaves through
                    // sneakyThrow.
                    constructor = classForName.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), Integer.TYPE});
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj must be a String or null; any other type makes newInstance throw
                // IllegalArgumentException. The cast works because ScanResult is also imported
                // directly.
                return (ScanResult) constructor.newInstance(new Object[]{obj, Integer.valueOf(i)});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
