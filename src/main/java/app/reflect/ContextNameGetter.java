/*
 * Returns the String produced by a reflective getName() call on the given object, with the method
 * looked up on the class named by the string below. Loading, lookup and setAccessible happen once.
 * Later calls reuse the Method held in a static field and only pay for invoke and the cast.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ContextNameGetter {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String getName(Object obj) {
        try {
            Class targetClass = ContextNameGetter.targetClass;
            Method cachedMethod = ContextNameGetter.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] parameterTypes = {};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = ContextNameGetter.targetClass = FunctionDelegateComparator.classForName(
                        "ch.nfTz20.cqRdj9.nN17D9.yDfQg3.sU7kZ6");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "getName",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    ContextNameGetter.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    // Turning ClassNotFoundException into NoClassDefFoundError lets the failure
                    // escape as an Error that carries the original message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast only narrows the declared Object result, and a null returned by getName
                // passes through as null.
                return (String)cachedMethod.invoke(obj);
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
