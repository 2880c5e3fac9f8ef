/*
 * Calls MultiLockScanner's isScanning() on the given scanner object by reflection and returns the
 * boolean. An accessible Method is found on first use and cached in static fields. Exceptions from
 * isScanning are unwrapped, and all failures leave through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IsScanningBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public boolean isScanning(Object multiLockScanner) {
        try {
            Class cls = loadedClass;
            Method method = loadedMethod;
            if (method == null) {
                try {
                    // No parameters and a boolean return identify the method on MultiLockScanner.
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.MultiLockScanner")), "isScanning", new Class[0], Boolean.TYPE);
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The scanner object is the receiver here, and the Boolean result is unboxed to
                // the primitive return.
                return (Boolean) method.invoke(multiLockScanner);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
