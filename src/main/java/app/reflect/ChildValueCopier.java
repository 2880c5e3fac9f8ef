/*
 * Invokes CopyOnInheritThreadLocal's childValue(HashMap) reflectively on the given instance and
 * returns the HashMap it produces. The first call loads the class, resolves the method with
 * HashMap as both parameter and return type, opens it with setAccessible and caches it statically.
 * Any throwable caught along the way is rethrown as is through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ChildValueCopier {
    private static Class targetClass;
    private static Method cachedMethod;

    public static HashMap childValue(Object obj, Object parentValue) {
        try {
            Class targetClass = ChildValueCopier.targetClass;
            Method cachedMethod = ChildValueCopier.cachedMethod;
            // No lock guards this lazy lookup, so threads that arrive before the cache is filled
            // may each resolve the method, and the last write remains.
            if (cachedMethod == null) {
                try {
                    Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("java.util.HashMap"),
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.util.HashMap");
                    targetClass = ChildValueCopier.targetClass = FunctionDelegateComparator.classForName(
                        "ch.qos.logback.classic.util.CopyOnInheritThreadLocal");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "childValue",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    ChildValueCopier.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // parentValue must be a HashMap or null, otherwise invoke rejects it with
                // IllegalArgumentException, which escapes unwrapped.
                return (HashMap)cachedMethod.invoke(obj, parentValue);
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
