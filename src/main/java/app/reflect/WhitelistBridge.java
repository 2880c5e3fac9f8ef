/*
 * Asks a HardenedObjectInputStream receiver whether a String passes isWhitelisted, by reflection.
 * The first call loads the classes by name, finds the Method, makes it accessible and stores it in
 * a static field; later calls only invoke it. Exceptions from isWhitelisted reach the caller
 * unwrapped, checked ones undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Asks a HardenedObjectInputStream instance whether a host passes isWhitelisted, through a reflectively resolved and
 * cached Method.
 */
public class WhitelistBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isWhitelisted(Object whitelist, Object host) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // One String parameter and a boolean return identify the isWhitelisted
                    // overload to use.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = Boolean.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.HardenedObjectInputStream");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "isWhitelisted", parameterTypes, returnType);
                    method.setAccessible(true);
                    // Set only after setAccessible, so a lookup that fails is tried again on the
                    // next call.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // host must be a String or null, or invoke throws IllegalArgumentException; the
                // boxed Boolean result is unwrapped to a plain boolean.
                return ((Boolean) method.invoke(whitelist, host)).booleanValue();
            } catch (InvocationTargetException e) {
                // The target's own exception is rethrown instead of the InvocationTargetException.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
