/*
 * Calls resetTurboFilterList on a logback LoggerContext through reflection, taking the context as
 * an untyped argument. The Method is resolved once, made accessible, and cached with the
 * LoggerContext class in static fields. Later calls only invoke it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TurboFilterReset {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static void resetTurboFilters(Object _this) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    final Class[] paramTypes = new Class[0];
                    final Class<Void> returnType = void.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");

                    method = ReflectUtil.findMethod(clazz, "resetTurboFilterList", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                // _this is the receiver and must be a LoggerContext; otherwise invoke throws
                // IllegalArgumentException, which reaches the caller unchanged through rethrow.
                method.invoke(_this);
            } catch (final InvocationTargetException ite) {
                // The reset's own exception is unwrapped from InvocationTargetException, so
                // callers see it directly.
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
        throw (T) thrown;
    }
}
