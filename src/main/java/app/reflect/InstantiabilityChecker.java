/*
 * Asks logback's PropertySetter.isUnequivocallyInstantiable(Class) through reflection and returns
 * its boolean answer. The Method is found and opened on first use, then cached in static fields
 * for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InstantiabilityChecker {

    private static Class targetClass;
    private static Method cachedMethod;

    public static boolean isUnequivocallyInstantiable(final Object object, final Object clazz) {
        try {
            Class clazz2 = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.Class") };
                    // Boolean.TYPE is the primitive boolean class, so the lookup expects a
                    // primitive boolean return, not Boolean.
                    final Class returnType = Boolean.TYPE;
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "isUnequivocallyInstantiable", args, returnType);
                    // setAccessible is needed before invoke can reach a member that is not
                    // accessible from this package; if it throws, cachedMethod stays null.
                    method.setAccessible(true);
                    cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the primitive result into a Boolean, and the cast then unboxes it
                // for the boolean return type.
                return (Boolean) method.invoke(object, clazz);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
