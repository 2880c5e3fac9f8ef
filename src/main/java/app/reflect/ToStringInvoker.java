/*
 * Returns the text of logback's Duration.toString for the object passed in, calling the method
 * through reflection. On the first call the Duration class and the String return type are resolved
 * by name, the no-argument toString declared or inherited there is found, made accessible and
 * cached. Later calls invoke the cached Method on the given object, and failures are rethrown
 * unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ToStringInvoker {
    /**
     * Duration class found on the first successful lookup.
     */
    private static Class loadedClass;
    private static Method cachedMethod;

    /**
     * Despite its name, the argument is used as the receiver of Duration.toString, so invoke
     * throws IllegalArgumentException unless it is a Duration.
     */
    public static String toStringOf(Object delegateComparator) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // No parameters, so the lookup matches the standard toString signature.
                    Class[] parameters = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    Class classDelegateComparator = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration");
                    loadedClass = classDelegateComparator;
                    method = ReflectUtil.findMethod(classDelegateComparator, "toString", parameters, returnType);
                    method.setAccessible(true);
                    // Cached once the lookup and setAccessible succeed, and reused by every later
                    // call.
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Reports a missing class as an unchecked NoClassDefFoundError.
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // Returns the string exactly as toString produced it.
                return (String) method.invoke(delegateComparator);
            } catch (InvocationTargetException e) {
                // Rethrows the exception thrown inside toString.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // Rethrows every failure unchanged without declaring checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
