/*
 * Looks up a UUID by calling getUUID(String) on a caller-supplied target by reflection. The method
 * is resolved on GattLookup by name, so any GattLookup, including one from GattHandlerFactory, is
 * a usable target. The class and Method are cached in c and m after the first call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UuidReader {
    private static Class c;
    private static Method m;

    public static UUID getUuid(Object target, Object value) {
        try {
            Class cls = c;
            Method method = m;
            if (method == null) {
                try {
                    Class paramType = FunctionDelegateComparator.classForName("java.lang.String");
                    Class returnType = FunctionDelegateComparator.classForName("java.util.UUID");
                    // The lookup resolves on GattLookup itself rather than on a concrete class.
                    // Method.invoke still dispatches to the target's own implementation.
                    c = FunctionDelegateComparator.classForName("sdk.core.ble.operations.lookup.GattLookup");
                    method = ReflectUtil.findMethod(c, "getUUID", new Class[]{paramType}, returnType);
                    method.setAccessible(true);
                    m = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // value must be a String or null, and target a GattLookup, or invoke throws
                // IllegalArgumentException. The returned UUID, possibly null, is passed through
                // unchanged.
                return (UUID) method.invoke(target, value);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
