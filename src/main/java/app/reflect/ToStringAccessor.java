/*
 * Calls the no-argument toString of logback's Level class by reflection on the given object and
 * returns the String. The class and Method are resolved on the first call and cached in static
 * fields. An exception from toString is unwrapped from InvocationTargetException and rethrown
 * through sneakyThrow, so the method declares no checked exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ToStringAccessor {
    private static Class targetClass;
    private static Method targetMethod;

    public static String toDisplayString(Object $this) {
        try {
            // Lookup method
            Class targetClass = ToStringAccessor.targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // An empty parameter array selects toString() with no arguments.
                    Class[] paramTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

                    targetClass = ToStringAccessor.targetClass =
                            FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level");
                    // The lookup runs against Level, so $this must be a Level instance or invoke
                    // throws IllegalArgumentException.
                    method = ReflectUtil.findMethod(targetClass, "toString",
                            paramTypes, returnType);
                    method.setAccessible(true);

                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The String returned by the target's toString is passed back unchanged, including
                // null.
                return (String) method.invoke($this);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring or wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows any throwable without wrapping it.
        throw (T) thrown;
    }
}
