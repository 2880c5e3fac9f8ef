/*
 * Creates a new DeviceRegistration through its no-argument constructor. The constructor is found
 * by reflection and made accessible on the first call, then cached, so each later call only
 * instantiates. This wrapper declares throws Throwable instead of using sneakyThrow, so lookup and
 * constructor failures propagate as checked throwables.
 */
package app.reflect;

import com.telmetia.leopard.utilities.registration.DeviceRegistration;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DeviceRegistrationFactory {
    private static Class targetClass;
    private static Constructor cachedConstructor;

    public static DeviceRegistration createDeviceRegistration() throws Throwable {
        Constructor ctor = DeviceRegistrationFactory.cachedConstructor;
        if (ctor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.registration.DeviceRegistration");
                // getDeclaredConstructor also finds a non-public constructor, and setAccessible
                // then allows it to be called. If no no-argument constructor exists,
                // NoSuchMethodException propagates before anything is cached.
                ctor = targetClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                cachedConstructor = ctor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Each call builds a new instance; only the Constructor is shared.
            return (DeviceRegistration) ctor.newInstance();
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException ae) {
            throw ae.getCause();
        }
    }
}
