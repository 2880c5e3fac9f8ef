/*
 * Calls resetAllListeners() on a Logback LoggerContext passed in as a plain Object, using
 * reflection with setAccessible so the method is reached even when it is not accessible from here.
 * The Method is cached after the first lookup, and every failure is rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class ListenerResetter {
    public static void resetListeners(Object arg0) {
        try {
            Class<?> clazz = listenerClass;
            Method m = resetMethod;
            if (m == null) {
                // resetAllListeners() on the given object
                try {
                    Class<?> t1 = void.class;
                    Class<?> t2 = listenerClass = classForName("ch.qos.logback.classic.LoggerContext");
                    // An empty parameter array selects the no-argument resetAllListeners on
                    // LoggerContext.
                    m = findMethod(t2, "resetAllListeners", new Class<?>[0], t1);
                    m.setAccessible(true);
                    resetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns null for a void method, so nothing is kept; arg0 must be a
                // LoggerContext, otherwise invoke throws IllegalArgumentException.
                m.invoke(arg0);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Checked and unchecked failures leave unchanged, so the method needs no throws
            // clause.
            throw rethrowUnchecked(e);
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static Class<?> listenerClass;
    /**
     * Null until the first successful lookup; once set, resetListeners goes straight to invoke.
     */
    private static Method resetMethod;
}
