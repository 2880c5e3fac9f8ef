/*
 * Formats an org.threeten.bp Instant as a String by reflectively calling getDateString(Instant) on
 * DateUtility. The Method and its class are resolved once into static fields. Each call then
 * builds a one-element argument array and invokes the method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DateStringFormatter {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static String getDateString(Object time) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    final Class[] paramTypes = { FunctionDelegateComparator.classForName("org.threeten.bp.Instant") };
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");

                    method = ReflectUtil.findMethod(clazz, "getDateString", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                // time must be an Instant or null. A different type makes invoke throw
                // IllegalArgumentException, which rethrow passes up unchanged.
                final Object args[] = { time };
                // DateUtility's Class object is passed as the receiver; Method.invoke ignores it
                // if getDateString is static.
                return (String) method.invoke(clazz, args);
            } catch (final InvocationTargetException ite) {
                throw ite.getCause();
            } catch (final IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (final Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original throwable leaves exactly as it
        // came in.
        throw (T) thrown;
    }
}
