/*
 * Issues a warning through SaxEventRecorder.addWarn(String, Throwable), called by reflection on
 * logger with a message and a throwable. The Method is looked up once and cached in static fields,
 * and errors escape through sneakyThrow without checked declarations.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WarnLogger {
    private static Class warnLoggerClass;
    private static Method warnLoggerMethod;

    public static void logWarn(Object logger, Object message, Object throwable) {
        try {
            Class klass = warnLoggerClass;
            Method m = warnLoggerMethod;
            if (m == null) {
                try {
                    klass = FunctionDelegateComparator.classForName("java.lang.String");
                    // The second parameter is Throwable, so the throwable argument must be a
                    // Throwable instance or null when invoke runs.
                    Class klass2 = FunctionDelegateComparator.classForName("java.lang.Throwable");
                    Class[] parameterTypes = {klass, klass2};
                    Class returnType = void.class;
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.event.SaxEventRecorder");
                    m = ReflectUtil.findMethod(klass, "addWarn", parameterTypes, returnType);
                    m.setAccessible(true);
                    warnLoggerClass = klass;
                    warnLoggerMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Any exception raised by addWarn itself is unwrapped from
                // InvocationTargetException before it is rethrown.
                m.invoke(logger, message, throwable);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            return;
        } catch (Throwable $ex) {
            throw sneakyThrow($ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
            throws T {
        // Because the cast is erased, t is thrown as its own type.
        throw (T) t;
    }
}
