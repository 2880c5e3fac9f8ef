package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import core.ble.gatt.GattCharacteristic;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * <p>
 *     Reflective helper that obtains the characteristics of a {@code bSc4q2} object by invoking
 *     its {@code getCharacteristic()} method via reflection ({@code bSc4q2#getCharacteristic()}).
 * </p>
 *
 * <p>
 *     The target class and method are resolved lazily at runtime. The class and its method
 *     handle are cached in static fields. During init, accessibility is enabled to permit
 *     invocation on non-public members when necessary.
 * </p>
 *
 * @see GattCharacteristic
 */
public class CharacteristicListCaller {

    // Cached reflection handles reused after the first lookup
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * The array produced by getCharacteristic() is returned unchanged; nothing here filters or
     * copies it.
     */
    public static GattCharacteristic[] listCharacteristics(Object target) throws Throwable {
        // Local snapshots of the cached handles
        Class classRef = targetClass;
        // Only a non-null method cache skips resolution. The class field may already be set by an
        // earlier failed attempt and is overwritten on retry.
        Method methodRef = targetMethod;

        // Lazy one-time resolution: class + method via dynamic loading and reflection
        if (methodRef == null) {
            // No lock: concurrent first calls may both resolve and store, with the last write
            // winning. The method is stored only after setAccessible.
            try {
                // Resolve the declaring class bSc4q2
                classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.bSc4q2");

                // Resolve the instance method that returns the characteristic array
                // Signature: GattCharacteristic[] getCharacteristic()
                methodRef = ReflectUtil.findMethod(
                        classRef,
                        "getCharacteristic",
                        new Class[]{},
                        FunctionDelegateComparator.classForName("[LkPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.s8htU8;")
                );

                // Enable invocation even if the member is not public
                methodRef.setAccessible(true);

                // Store the resolved method handle for subsequent calls
                targetMethod = methodRef;
            } catch (ClassNotFoundException e) {
                // Surface as NoClassDefFoundError on missing classes
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // The "[L...;" array name makes the expected return type GattCharacteristic[], which matches this
        // cast. A null result is returned as null.
        try {
            // Invoke the cached method handle on the provided target instance.
            // Cast result to the expected array type.
            return (GattCharacteristic[]) methodRef.invoke(target);
        } catch (InvocationTargetException e) {
            // Unwrap the reflective wrapper to rethrow the original cause
            throw e.getCause();
        } catch (IllegalAccessException e) {
            // Surface the underlying cause
            throw e.getCause();
        }
    }
}
