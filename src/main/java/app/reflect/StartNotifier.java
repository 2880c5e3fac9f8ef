/*
 * Calls fireOnStart on the given logback LoggerContext through reflection, finding the no-argument
 * void method by name once and caching the accessible Method in a static field. Failures from the
 * lookup or from fireOnStart itself propagate unchanged through rethrow, although notifyStart
 * declares no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StartNotifier {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;

    public static void notifyStart(Object target){
        try {
            Class clazz = cachedClass;
            Method lastMethod = cachedMethod;
            // Resolve the target method once and cache it
            if (lastMethod == null) {
                try {
                    // The empty parameter array and Void.TYPE select the fireOnStart overload that
                    // takes no arguments and returns void.
                    lastMethod = ReflectUtil.findMethod(
                            (cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext")),
                            "fireOnStart",
                            new Class[] { },
                            Void.TYPE
                    );
                    lastMethod.setAccessible(true);
                    cachedMethod = lastMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The result of invoke is discarded, since the method returns nothing.
                lastMethod.invoke(target);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // rethrow never returns; throw marks this path as ending for the compiler.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
