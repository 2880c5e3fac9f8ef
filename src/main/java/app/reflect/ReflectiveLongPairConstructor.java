/*
 * Builds a FixedDelay by calling its declared two-long constructor through reflection. The first
 * call loads the class by name, finds the constructor, makes it accessible and caches it in a
 * static field; later calls only call newInstance. Exceptions from the constructor reach the
 * caller unwrapped.
 */
package app.reflect;

import ch.qos.logback.core.util.FixedDelay;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds an FixedDelay through its declared two-long constructor, found once and cached.
 */
public class ReflectiveLongPairConstructor {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static FixedDelay createWithLongPair(long uSID, long timeNS) {
        try {
            Constructor ctor = targetConstructor;
            if (ctor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.FixedDelay");
                    // Two Long.TYPE entries match a constructor of exactly two primitive longs.
                    ctor = targetClass.getDeclaredConstructor(Long.TYPE, Long.TYPE);
                    ctor.setAccessible(true);
                    // Stored last, so a lookup that throws leaves the cache null and the next call
                    // retries.
                    targetConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Order is kept: uSID fills the first long and timeNS the second, so
                // createWithLongPair(5, 10) passes 5 then 10.
                return (FixedDelay) ctor.newInstance(new Object[]{uSID, timeNS});
            } catch (InvocationTargetException e) {
                // The constructor's own exception replaces the InvocationTargetException.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
