/*
 * Looks up a service UUID by calling getServiceUUID(String) on a caller-supplied target by
 * reflection. The owning class is the one GattHandlerFactory constructs, so its products are
 * usable targets. The class and Method are cached in c and m after the first call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ServiceUuidReader {
    private static Class c;
    private static Method m;

    public static UUID getServiceUuid(Object target, Object value) {
        try {
            Class cls = c;
            Method method = m;
            if (method == null) {
                try {
                    Class paramType = FunctionDelegateComparator.classForName("java.lang.String");
                    Class returnType = FunctionDelegateComparator.classForName("java.util.UUID");
                    c = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.vDGyd5");
                    // The lookup requires both the String parameter and the UUID return type. A
                    // same-named overload with other types would not be found.
                    method = ReflectUtil.findMethod(c, "getServiceUUID", new Class[]{paramType}, returnType);
                    method.setAccessible(true);
                    m = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // value is typed Object but must be a String or null, or invoke throws
                // IllegalArgumentException. Whatever UUID the method returns, including null, is
                // passed back unchanged.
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
