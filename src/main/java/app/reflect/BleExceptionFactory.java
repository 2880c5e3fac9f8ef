/*
 * Creates BleException instances. The two-argument form calls a declared two-String constructor by
 * reflection and caches the class in c and the Constructor in cons after the first lookup. The
 * one-argument forms hand the message to StringArgInstanceFactory.newInstance instead.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.telmetia.core.exception.BleException;

import app.loader.FunctionDelegateComparator;

public class BleExceptionFactory {
    private static Class c;
    private static Constructor cons;

    public static BleException newBleException(Object first, Object second) {
        try {
            Class cls = c;
            Constructor constructor = cons;
            // cons is null only until the first successful lookup. After that the class load and
            // the constructor search are skipped.
            if (constructor == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.bCWUM2.d8onI3");
                    c = cls;
                    Class string1 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class string2 = FunctionDelegateComparator.classForName("java.lang.String");
                    cls = c;
                    // getDeclaredConstructor also finds non-public constructors. The setAccessible
                    // call after it is what lets newInstance reach them.
                    constructor = cls.getDeclaredConstructor(string1, string2);
                    constructor.setAccessible(true);
                    cons = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The arguments are typed Object. A value that is not a String makes newInstance
                // throw IllegalArgumentException, which reaches the caller through rethrow.
                return (BleException) constructor.newInstance(first, second);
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
        // The erased cast lets a checked cause from the constructor leave a method that declares
        // none.
        throw (T) thrown;
    }

    public static BleException newBleException(Object message) {
        return StringArgInstanceFactory.newInstance(message);
    }

    /**
     * Gives the same result as newBleException(Object); both delegate to the same factory call.
     */
    public static BleException create(Object message) {
        return StringArgInstanceFactory.newInstance(message);
    }
}
