package reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls DeviceRegistration.registered(Instant) through reflection.
 */
public class RegisteredRegistrationFactory {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static com.telmetia.leopard.utilities.registration.DeviceRegistration createRegistered(Object arg0) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.registration.DeviceRegistration");
                    target = ReflectUtil.findMethod(cachedClass, "registered", new Class[]{FunctionDelegateComparator.classForName("org.threeten.bp.Instant")}, FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.registration.DeviceRegistration"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (com.telmetia.leopard.utilities.registration.DeviceRegistration) target.invoke(cachedClass, arg0);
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
