/*
 * Invokes a no-argument getFirstOption that returns a String, resolved on DateConverter at first
 * use and then reused from static fields. The lookup gives the method name, an empty parameter
 * list and the return type. Failures from class loading, lookup or the call itself pass through
 * rethrow unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getFirstOption resolved on DateConverter rather than dOXQw2. self must be a DateConverter instance, or
 * invoke throws IllegalArgumentException.
 */
public class AlternateOptionBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getFirstOption(Object self) {
        try {
            Class targetClass = AlternateOptionBridge.targetClass;
            Method targetMethod = AlternateOptionBridge.targetMethod;
            // Runs only while no Method is cached. A lookup that throws leaves the field null, so
            // the next call tries again.
            if (targetMethod == null) {
                try {
                    // An empty array selects the overload that takes no parameters.
                    final Class[] paramTypes = new Class[]{
                    };
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    AlternateOptionBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.DateConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "getFirstOption", paramTypes, returnType);
                    // Lets invoke reach the method even when it is not public.
                    targetMethod.setAccessible(true);
                    AlternateOptionBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // If the target returns null, the cast passes it through as null.
                return (String)targetMethod.invoke(self);
            } catch (InvocationTargetException e) {
                // Surfaces the exception thrown by getFirstOption instead of the
                // InvocationTargetException around it.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast does nothing at run time, so the checked or unchecked
        // throwable propagates as it is.
        throw (T) thrown;
    }
}
