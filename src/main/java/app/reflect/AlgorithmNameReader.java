/*
 * Returns the String result of calling getAlgorithm, which takes no arguments, on the given
 * object; the Method of class prS1c5 is found by reflection on the first call and reused from a
 * static field after that.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AlgorithmNameReader {

    /**
     * Gets the resolved prS1c5 class while the findMethod arguments are being evaluated, so it is
     * set even if the method lookup that follows fails.
     */
    private static Class cachedClass;

    /**
     * Null until a lookup succeeds; it is written only after setAccessible(true), so any cached
     * Method can be invoked directly.
     */
    private static Method cachedMethod;

    public static String algorithmOf(Object target) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.prS1c5"),
                        "getAlgorithm",
                        paramTypes,
                        returnType
                    );
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    // The checked exception becomes an Error that keeps the same message, and
                    // cachedMethod stays null, so a later call repeats the whole lookup.
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                return (String)method.invoke(target);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
