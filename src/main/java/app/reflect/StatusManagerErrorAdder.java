/*
 * Passes a message to addError(String) on the given object, with the method resolved against the
 * class named by the string below. The class lookup, method lookup and setAccessible run only
 * while the static cache is empty. Once it is filled, each call reduces to one reflective invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StatusManagerErrorAdder {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void addError(Object obj, Object message) {
        try {
            Class targetClass = StatusManagerErrorAdder.targetClass;
            Method cachedMethod = StatusManagerErrorAdder.cachedMethod;
            if (cachedMethod == null) {
                try {
                    // A single String parameter selects the one-argument form, so message must be
                    // a String or null at call time.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = Void.TYPE;
                    targetClass = StatusManagerErrorAdder.targetClass = FunctionDelegateComparator.classForName(
                        "ch.nfTz20.cqRdj9.nN17D9.yDfQg3.m8OHQ3");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "addError",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    StatusManagerErrorAdder.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                cachedMethod.invoke(obj, message);
            }
            catch(InvocationTargetException e) {
                throw e.getCause();
            }
            catch(IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable thrown) {
            // Everything caught here, from NoClassDefFoundError to the target's own exception,
            // leaves through rethrow with its original type.
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
