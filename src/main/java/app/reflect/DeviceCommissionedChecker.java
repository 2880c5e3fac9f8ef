/*
 * Obtains a DeviceRegistration for a given instant by reflectively calling a method named
 * commissioned on the DeviceRegistration class. On the first call the class, the parameter type
 * and the return type are resolved by name and the Method is cached; later calls only invoke it.
 * The class object is passed as the receiver, which works when the method is static. Any Throwable
 * escapes undeclared through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.utilities.registration.DeviceRegistration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DeviceCommissionedChecker {
    private static Class targetClass;
    private static Method cachedMethod;

    public static DeviceRegistration isCommissioned(Object nowInUtc) {
        try {
            Class clazz = DeviceCommissionedChecker.targetClass;
            Method method = DeviceCommissionedChecker.cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {
                            FunctionDelegateComparator.classForName("org.threeten.bp.Instant")
                    };
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.registration.DeviceRegistration");
                    // The declaring class and the return type are the same class, so the lookup
                    // expects commissioned to be declared on DeviceRegistration and to yield that
                    // type.
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.registration.DeviceRegistration");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "commissioned",
                            parameterTypes,
                            returnType);
                    // setAccessible allows the call to succeed even if the method is not public.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (DeviceRegistration) method.invoke(targetClass, new Object[]{
                        nowInUtc
                });
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException ae) {
                throw ae.getCause();
            }
        } catch (Throwable undeclared) {
            // This catch covers the NoClassDefFoundError above, the unwrapped target exception and
            // any lookup failure, so the signature needs no throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
