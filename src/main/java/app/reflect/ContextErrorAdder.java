/*
 * Forwards a message to the addError(String) method of the class named by the string below,
 * invoked reflectively on the given object. The Method is resolved on first use, made accessible
 * and cached in a static field. Any exception from loading, lookup or the call itself leaves
 * through rethrow with its original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ContextErrorAdder {
    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * message is typed Object, but invoke accepts only a String or null here; anything else raises
     * IllegalArgumentException.
     */
    public static void addError(Object obj, Object message) {
        try {
            Class targetClass = ContextErrorAdder.targetClass;
            // Reading the static into a local lets the rest of the call use one consistent value,
            // even if another thread fills the cache meanwhile.
            Method cachedMethod = ContextErrorAdder.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = Void.TYPE;
                    targetClass = ContextErrorAdder.targetClass = FunctionDelegateComparator.classForName(
                        "ch.nfTz20.cqRdj9.nN17D9.yDfQg3.sU7kZ6");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "addError",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    ContextErrorAdder.cachedMethod = cachedMethod;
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
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
