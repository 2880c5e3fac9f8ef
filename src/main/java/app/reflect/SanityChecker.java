/*
 * Runs logback's PropertySetter.isSanityCheckSuccessful through a cached reflective Method and
 * returns its boolean result. The method takes four arguments: a String name, a Method, a Class
 * array and an Object. The bridge forwards them from its parameters in that order, and the first
 * call resolves and caches the Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SanityChecker {

    private static Class targetClass;
    private static Method cachedMethod;

    public static boolean isSanityCheckSuccessful(final Object object, final Object propertyName, final Object methodUnderTest, final Object primaryParameterRawType, final Object additionalType) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    // "[Ljava.lang.Class;" is the JVM binary name of Class[], so
                    // primaryParameterRawType has to be a Class array, or null, when invoked.
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.reflect.Method"), FunctionDelegateComparator.classForName("[Ljava.lang.Class;"), FunctionDelegateComparator.classForName("java.lang.Object") };
                    final Class returnType = Boolean.TYPE;
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "isSanityCheckSuccessful", args, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The four values are passed as varargs to invoke in the order registered above,
                // and the boxed Boolean result is unboxed on return.
                return (Boolean) method.invoke(object, propertyName, methodUnderTest, primaryParameterRawType, additionalType);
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
