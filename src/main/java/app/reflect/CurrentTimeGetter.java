/*
 * Reads a long from getCurrentTime() on an object of the class looked up by name, through
 * reflection. The class and Method are found on the first call and cached in static fields, so
 * later calls skip the lookup. Exceptions from the lookup or the call are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CurrentTimeGetter {
    private static Class targetClass;
    /**
     * Null until the first successful lookup.
     */
    private static Method targetMethod;

    public static long currentTime(Object instance) {
        try {
            Class foundClass = CurrentTimeGetter.targetClass;
            Method foundMethod = CurrentTimeGetter.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    paramTypes = new Class[0];
                    returnType = long.class;
                    foundClass = CurrentTimeGetter.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.d9oYa8");
                    foundMethod = ReflectUtil.findMethod(foundClass, "getCurrentTime", paramTypes, returnType);
                    // Makes the method callable even if it is not public.
                    foundMethod.setAccessible(true);
                    CurrentTimeGetter.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // invoke returns the long boxed as a Long, which is unboxed for the caller.
                return ((Long) foundMethod.invoke(instance)).longValue();
            }
            catch (InvocationTargetException exn) {
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            // rethrow throws exn itself; the throw keyword here only satisfies the compiler.
            throw CurrentTimeGetter.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
