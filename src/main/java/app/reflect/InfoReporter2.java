/*
 * Sends a message to addInfo(String) on an object of the class looked up by name, through
 * reflection. The first call resolves the class and Method and caches both in static fields, and
 * later calls reuse the Method. Exceptions from the lookup or from addInfo reach the caller
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfoReporter2 {
    private static Class targetClass;
    /**
     * Null until a lookup succeeds, so the lookup is retried after a failure.
     */
    private static Method targetMethod;

    public static void info(Object instance, Object msg) {
        try {
            Class foundClass = InfoReporter2.targetClass;
            Method foundMethod = InfoReporter2.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                    returnType = void.class;
                    foundClass = InfoReporter2.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.d9oYa8");
                    foundMethod = ReflectUtil.findMethod(foundClass, "addInfo", paramTypes, returnType);
                    // Allows the call even when addInfo is not public.
                    foundMethod.setAccessible(true);
                    InfoReporter2.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // msg must be a String or null; otherwise invoke throws IllegalArgumentException.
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
            // rethrow lets checked throwables escape without a throws clause.
            throw InfoReporter2.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
