/*
 * Switches scanning on a MultiLockScanner by reflectively calling its setScanning(boolean) method.
 * The first call resolves the class and the Method and caches them in static fields. Each call
 * then invokes the method with the given flag and returns nothing.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MultiLockScannerControl {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static void setScanning(Object _this, boolean scanning) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The parameter is the primitive boolean type, which matches a
                    // setScanning(boolean) declaration rather than one that takes a Boolean.
                    final Class[] paramTypes = { boolean.class };
                    final Class<Void> returnType = void.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.MultiLockScanner");

                    method = ReflectUtil.findMethod(clazz, "setScanning", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                // scanning is autoboxed to a Boolean for the varargs array, and Method.invoke
                // unwraps it back to a boolean for the call.
                method.invoke(_this, scanning);
            } catch (final InvocationTargetException ite) {
                throw ite.getCause();
            } catch (final IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (final Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
