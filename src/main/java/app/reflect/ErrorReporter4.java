/*
 * Passes a message to addError(String) on an object of the class looked up by name, using
 * reflection. The first call finds the class and Method and caches them in static fields, and each
 * later call only invokes. Errors from the lookup or from addError reach the caller unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorReporter4 {
    private static Class targetClass;
    /**
     * Stays null if a lookup fails, so the next call tries again.
     */
    private static Method targetMethod;

    public static void error(Object instance, Object msg) {
        try {
            Class foundClass = ErrorReporter4.targetClass;
            Method foundMethod = ErrorReporter4.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                    returnType = void.class;
                    foundClass = ErrorReporter4.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.d9oYa8");
                    foundMethod = ReflectUtil.findMethod(foundClass, "addError", paramTypes, returnType);
                    foundMethod.setAccessible(true);
                    ErrorReporter4.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // msg must be a String or null, and instance an object of the looked-up class, or
                // invoke throws IllegalArgumentException.
                foundMethod.invoke(instance, msg);
                return;
            }
            catch (InvocationTargetException exn) {
                // Unwraps the exception so the caller sees what addError itself threw.
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            throw ErrorReporter4.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
