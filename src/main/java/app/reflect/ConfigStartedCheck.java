/*
 * Reports the result of an isStarted() call made reflectively on the given object, whose class is
 * named by the string below. The no-argument method returning boolean is resolved once and cached
 * in a static field. The boxed result is unwrapped to a primitive before returning.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ConfigStartedCheck {
    private static Class targetClass;
    private static Method cachedMethod;

    public static boolean isStarted(Object obj) {
        try {
            Class targetClass = ConfigStartedCheck.targetClass;
            Method cachedMethod = ConfigStartedCheck.cachedMethod;
            if (cachedMethod == null) {
                try {
                    // An empty parameter array selects the no-argument form, and Boolean.TYPE
                    // matches a primitive boolean return, not java.lang.Boolean.
                    Class[] parameterTypes = {};
                    Class returnType = Boolean.TYPE;
                    targetClass = ConfigStartedCheck.targetClass = FunctionDelegateComparator.classForName(
                        "ch.nfTz20.cqRdj9.nN17D9.yDfQg3.eMi7y0");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "isStarted",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    ConfigStartedCheck.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes a primitive boolean result, so rv is a Boolean; obj must be an
                // instance of the target class, or invoke throws before isStarted runs.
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
