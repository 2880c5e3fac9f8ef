/*
 * Builds an ignored-firmware record from a String and a long by calling its declared (String,
 * long) constructor reflectively. The accessible Constructor is cached after the first lookup.
 * Failures propagate directly under throws Throwable.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/** Creates an IgnoredFirmware through its declared (String, long) constructor. */
public class IgnoredFirmwareFactory {

    private static Constructor cachedConstructor;
    private static Class targetClass;


    public static com.telmetia.leopard.model.firmware.IgnoredFirmware newIgnoredFirmware(Object lockVersion, long ignoreTime) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (null == constructor) {
            Class clazz;
            try {
                targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.firmware.IgnoredFirmware");
                // The parameter list must match the declaration exactly: java.lang.String, then
                // primitive long.
                constructor = clazz.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"), Long.TYPE);
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // ignoreTime is boxed to Long and unboxed by newInstance. lockVersion must be a String
            // or null, otherwise IllegalArgumentException results.
            return (com.telmetia.leopard.model.firmware.IgnoredFirmware) constructor.newInstance(new Object[]{lockVersion, ignoreTime});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
