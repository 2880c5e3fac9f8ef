package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * <p>
 *     Reflective accessor for retrieving the UUID of a service model
 *     ({@code kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.bSc4q2#getUuid()}).
 * </p>
 *
 * <p>
 *     The target class and method are resolved lazily via dynamic lookup and cached
 *     ({@code targetClass} and {@code targetMethod}). Reflection access is explicitly enabled
 *     on the method.
 * </p>
 */
public class ServiceUuidCaller {
    // Cached target class reference for kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.bSc4q2
    private static Class targetClass;
    // Cached target method reference for getUuid()
    private static Method targetMethod;

    public static String getServiceUuid(Object target) throws Throwable {
        // These locals shadow the static caches. The writes below name ServiceUuidCaller
        // explicitly so they reach the fields, not the locals.
        Class targetClass = ServiceUuidCaller.targetClass;
        Method targetMethod = ServiceUuidCaller.targetMethod;
        // Resolve and cache the method on first invocation
        if (targetMethod == null) {

            // Only ClassNotFoundException is mapped here. If findMethod fails, the method cache
            // stays null, so the next call tries again from the class lookup.
            try {
                // Resolve target class bSc4q2 and store into static cache
                targetClass = ServiceUuidCaller.targetClass = FunctionDelegateComparator.classForName(
                        "kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.bSc4q2"
                );

                // Find method getUuid() with no parameters, returning java.lang.String
                targetMethod = ReflectUtil.findMethod(
                        targetClass, "getUuid", new Class[]{}, FunctionDelegateComparator.classForName(
                                "java.lang.String"
                        )
                );

                // Allow access to non-public members if required
                targetMethod.setAccessible(true);

                // Store the resolved method in the static cache
                ServiceUuidCaller.targetMethod = targetMethod;
            }catch(ClassNotFoundException e){
                // Propagate as an Error to signal a linkage mismatch
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // target is the receiver. For an instance method, invoke throws NullPointerException on a
        // null target and IllegalArgumentException on one of another class; neither is caught
        // here. A null result is returned as null.
        try {
            // Invoke the cached method on the provided target instance and return the UUID string
            return (String) targetMethod.invoke(target);
        } catch (InvocationTargetException e) {
            // Unwrap to the underlying invoked method exception
            throw e.getCause();
        } catch (IllegalAccessException e) {
            // Surface the underlying cause
            throw e.getCause();
        }
    }
}
