/*
 * Builds a WifiPayload from two values through its declared two-String constructor, reached by
 * reflection. The first call loads the class and String by name, fetches that constructor, opens
 * it and caches it, and later calls only run newInstance.
 */
package app.reflect;

import com.telmetia.leopard.model.bridge.WifiPayload;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class WifiPayloadFactory {

    private static Class targetClass;
    private static Constructor targetConstructor;

    public static WifiPayload createWifiPayload(Object ssid, Object password) {
        try {
            Constructor ctor = targetConstructor;
            if (ctor == null) {
                try {
                    Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.bridge.WifiPayload");
                    targetClass = cls;
                    Class cls2 = targetClass;
                    Class cls3 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class cls4 = FunctionDelegateComparator.classForName("java.lang.String");
                    // getDeclaredConstructor finds non-public constructors too, and setAccessible
                    // below lets newInstance call them.
                    Constructor declaredConstructor = cls2.getDeclaredConstructor(new Class[]{cls3, cls4});
                    Constructor ctor2 = declaredConstructor;
                    ctor2.setAccessible(true);
                    targetConstructor = ctor2;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Constructor ctor3 = targetConstructor;
            try {
                // ssid and password fill the two String parameters in that order; values that are
                // not Strings make newInstance throw IllegalArgumentException, which the outer
                // catch rethrows.
                return (WifiPayload) ctor3.newInstance(ssid, password);
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable leaves unchanged, and the return
        // type exists only so callers can write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
