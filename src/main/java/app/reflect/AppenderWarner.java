/*
 * Calls addWarn(String) on an object of the class looked up by name, through reflection. The first
 * call resolves the class and its Method and keeps both in static fields, and later calls go
 * straight to invoke. Lookup failures and exceptions thrown by addWarn reach the caller unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppenderWarner {
    private static Class targetClass;
    /**
     * Stays null until a lookup completes, so a failed lookup is retried on the next call.
     */
    private static Method targetMethod;

    public static void warn(Object instance, Object msg) {
        try {
            Class foundClass = AppenderWarner.targetClass;
            Method foundMethod = AppenderWarner.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                    returnType = void.class;
                    foundClass = AppenderWarner.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25");
                    foundMethod = ReflectUtil.findMethod(foundClass, "addWarn", paramTypes, returnType);
                    // Allows the call even when addWarn is not public.
                    foundMethod.setAccessible(true);
                    AppenderWarner.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // instance must be of the looked-up class and msg a String or null, otherwise
                // invoke throws IllegalArgumentException.
                foundMethod.invoke(instance, msg);
                return;
            }
            catch (InvocationTargetException exn) {
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            // The generic rethrow lets checked throwables pass without a throws clause.
            throw AppenderWarner.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged.
        throw (T) exn;
    }
}
