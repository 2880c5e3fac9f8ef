/*
 * Builds a logback Duration from a millisecond count by calling the static
 * buildByMilliseconds(double) through reflection. The Method and its declaring class are cached in
 * static fields after the first lookup. Failures, including exceptions raised inside the factory,
 * reach the caller unwrapped through rethrow.
 */
package app.reflect;

import ch.qos.logback.core.util.Duration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DurationBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    /**
     * Duration is referenced statically here, so the cast on the result resolves it through this
     * class's own loader, not only through classForName.
     */
    public static Duration buildByMilliseconds(double number) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method m = cachedMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration");
                    cachedClass = clazz;
                    // Double.TYPE is the primitive double, so the lookup matches a double
                    // parameter rather than a Double one.
                    m = ReflectUtil.findMethod(clazz, "buildByMilliseconds", new Class[]{Double.TYPE}, FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration"));
                    m.setAccessible(true);
                    cachedMethod = m;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // clazz is passed as the receiver, which invoke ignores for a static method.
                // number is boxed to Double for invoke and unboxed back to double for the call.
                return (Duration) m.invoke(clazz, number);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
