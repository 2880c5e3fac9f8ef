/*
 * Obtains a DeviceRegistration for an instant by reflectively calling a static-style method named
 * registered on the DeviceRegistration class. The Method is looked up once by name, parameter type
 * and return type and then cached in this class's own static field, separate from the cache of the
 * commissioned wrapper. Every failure, checked or not, leaves through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.utilities.registration.DeviceRegistration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DeviceRegisteredChecker {
    private static Class targetClass;
    private static Method cachedMethod;

    public static DeviceRegistration isRegistered(Object nowInUtc) {
        try {
            Class clazz = DeviceRegisteredChecker.targetClass;
            Method method = DeviceRegisteredChecker.cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {
                            FunctionDelegateComparator.classForName("org.threeten.bp.Instant")
                    };
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.registration.DeviceRegistration");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.registration.DeviceRegistration");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "registered",
                            parameterTypes,
                            returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // A lookup failure leaves cachedMethod null, so each later call tries the
                    // lookup again rather than reusing a broken entry.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The class object is the receiver, and it is ignored for a static method. The
                // explicit array passes nowInUtc as exactly one argument.
                return (DeviceRegistration) method.invoke(targetClass, new Object[]{
                        nowInUtc
                });
            } catch (InvocationTargetException ite) {
                // Unwrapping hands the caller the exception that registered itself threw.
                throw ite.getCause();
            } catch (IllegalAccessException ae) {
                throw ae.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
