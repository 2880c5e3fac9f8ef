/*
 * Queries isStarted() on the given object through reflection against the class named by the string
 * below, converting the boxed answer to a primitive boolean. It caches the resolved Method
 * statically after the first call and rethrows whatever it catches without declaring it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ContextStartedCheck {
    private static Class targetClass;
    private static Method cachedMethod;

    public static boolean isStarted(Object obj) {
        try {
            Class targetClass = ContextStartedCheck.targetClass;
            Method cachedMethod = ContextStartedCheck.cachedMethod;
            // Until the first lookup succeeds, the cache stays null, so a failed lookup is retried
            // on the next call rather than remembered.
            if (cachedMethod == null) {
                try {
                    Class[] parameterTypes = {};
                    Class returnType = Boolean.TYPE;
                    targetClass = ContextStartedCheck.targetClass = FunctionDelegateComparator.classForName(
                        "ch.nfTz20.cqRdj9.nN17D9.yDfQg3.sU7kZ6");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "isStarted",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    ContextStartedCheck.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null obj makes invoke throw NullPointerException for an instance method, and a
                // receiver of another class gives IllegalArgumentException.
                Boolean rv = (Boolean)cachedMethod.invoke(obj);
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
