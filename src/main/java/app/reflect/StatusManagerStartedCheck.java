/*
 * Returns the boolean answer of isStarted() called by reflection on the given object, resolved
 * against the class named by the string below. The method is found, opened and cached on first
 * use. Results come back boxed from invoke and are unboxed before returning.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StatusManagerStartedCheck {
    private static Class targetClass;
    private static Method cachedMethod;

    public static boolean isStarted(Object obj) {
        try {
            Class targetClass = StatusManagerStartedCheck.targetClass;
            Method cachedMethod = StatusManagerStartedCheck.cachedMethod;
            // A lookup that throws leaves the cache null, so the next call tries again from the
            // start.
            if (cachedMethod == null) {
                try {
                    Class[] parameterTypes = {};
                    Class returnType = Boolean.TYPE;
                    targetClass = StatusManagerStartedCheck.targetClass = FunctionDelegateComparator.classForName(
                        "ch.nfTz20.cqRdj9.nN17D9.yDfQg3.m8OHQ3");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "isStarted",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    StatusManagerStartedCheck.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Boolean rv = (Boolean)cachedMethod.invoke(obj);
                // A receiver that is null or of the wrong class makes invoke throw before
                // isStarted runs.
                return rv.booleanValue();
            }
            catch(InvocationTargetException e) {
                throw e.getCause();
            }
            catch(IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
