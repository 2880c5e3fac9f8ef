package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * <p>
 *     Reflective accessor for retrieving the UUID string of a characteristic
 *     ({@code s8htU8#getUuid()}).
 * </p>
 *
 * <p>
 *      This helper performs dynamic class loading and reflective method resolution at runtime.
 *      The resolved {@link Class} and {@link Method} instances are cached for subsequent
 *      invocations. Access checks are relaxed by calling {@link Method#setAccessible(boolean)}
 *      to allow invoking non-public APIs when necessary.
 * </p>
 */
public class CharacteristicUuidCaller {

    // Cached reference to the target class (kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.s8htU8)
    private static Class targetClass;

    // Cached reference to the resolved reflective method: s8htU8.getUuid()
    private static Method targetMethod;

    /**
     * Returns the UUID string of an {@code s8htU8} object by invoking its reflected getter.
     *
     * @param target Characteristic object whose UUID should be retrieved
     * @return the UUID as a string
     * @throws Throwable if reflective invocation or resolution fails
     */
    public static String getCharacteristicUuid(Object target) throws Throwable {

        // Local snapshots of the cached handles
        Class classRef = targetClass;
        // Only the method cache is checked. The class is written first, so a failure in findMethod
        // leaves that cache null and the next call retries the whole lookup.
        Method methodRef = targetMethod;

        // Lazy resolution of the method handle on first use
        if (methodRef == null) {
            // Not synchronized: concurrent first calls may each resolve and store the handles, and
            // the last write wins. The method is stored only after setAccessible.
            try{
                // Resolve the declaring class for characteristic behavior
                classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.s8htU8");

                // Resolve the method: String getUuid()
                methodRef = ReflectUtil.findMethod(
                        classRef, "getUuid",
                        new Class[]{},
                        FunctionDelegateComparator.classForName("java.lang.String")
                );

                // Enable access to non-public members if needed
                methodRef.setAccessible(true);

                // Persist the resolved method handle for future calls
                targetMethod = methodRef;

            }catch (ClassNotFoundException e){
                // In case of any class resolution issue, raise an error
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // target is the receiver. For an instance method, a null target gives NullPointerException
        // and one of another class gives IllegalArgumentException; neither is caught here. A null
        // getUuid() result is returned as null.
        try {
            // Invoke the cached method handle on the provided target object
            return (String) methodRef.invoke(target);
        }catch (InvocationTargetException e){
            // Rethrow the original target exception thrown by getUuid()
            throw e.getCause();
        }catch (IllegalAccessException e){
            // Surface the underlying cause
            throw e.getCause();
        }
    }
}
