package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import core.ble.gatt.GattService;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective provider of services from a {@code pUkmr3} instance.
 *
 * <p>It resolves the following at runtime:
 * - {@code kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.pUkmr3} → class declaring the services accessor
 * - {@code kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.bSc4q2} → component type of the returned array
 * - Instance method {@code pUkmr3.getServices()} → returns an array of {@code GattService} typed services
 *
 * <p>Cached class/method references are used for repeated calls. The method is explicitly set to
 * accessible.
 */
public class ServiceListCaller {

    // Cached reference to the class that declares getServices()
    private static Class targetClass;

    // Cached reflective method reference: pUkmr3.getServices() → GattService[]
    private static Method targetMethod;

    /**
     * Invokes {@code pUkmr3.getServices()} on the given target instance.
     *
     * @param target    an instance of {@code pUkmr3}
     * @return          an array of {@code GattService} service models
     * @throws Throwable rethrows the exception thrown by the target method
     * @throws NoClassDefFoundError if the required classes cannot be located by name
     */
    public static GattService[] listServices(Object target) throws Throwable {
        // Local snapshots of the cached handles
        Class classRef = targetClass;
        // Only a non-null method cache skips resolution. The class is stored before the method
        // lookup, so a failed findMethod leaves the method cache null and the next call retries
        // from the class lookup.
        Method methodRef = targetMethod;

        // Resolve and cache reflection handles on first use
        if (methodRef == null) {
            // Not synchronized: concurrent first calls may each resolve and store. The method is
            // stored only after setAccessible, so a stored handle has already been made
            // accessible. The "[L...;" name is the array form Class.forName accepts, so the
            // expected return type is GattService[] rather than GattService.
            try {
                // Store class handle for the declaring class
                classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.pUkmr3");

                // Resolve pUkmr3.getServices() → GattService[]
                methodRef = ReflectUtil.findMethod(
                        classRef,
                        "getServices",
                        new Class[]{},
                        FunctionDelegateComparator.classForName("[LkPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.bSc4q2;")
                );

                // Ensure instance method is accessible for reflective invocation
                methodRef.setAccessible(true);

                // Persist handle for subsequent calls
                targetMethod = methodRef;
            } catch (ClassNotFoundException e) {
                // Map classloading problems to a linkage error
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // Invoke method on the provided target instance and unwrap reflective exceptions
        try {
            // Returned object is expected to be an array of GattService
            return (GattService[]) methodRef.invoke(target);
        } catch (InvocationTargetException e) {
            // Surface the target's original exception
            throw e.getCause();
        } catch (IllegalAccessException e) {
            // Surface the underlying cause
            throw e.getCause();
        }
    }
}
