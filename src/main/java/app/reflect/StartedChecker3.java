/*
 * Returns the boolean from isStarted() on an object of the class looked up by name, through
 * reflection. The first call resolves the class and Method and caches them in static fields, and
 * later calls only invoke. Errors from the lookup or the call are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StartedChecker3 {
    private static Class targetClass;
    /**
     * Null until a lookup has completed.
     */
    private static Method targetMethod;

    public static boolean isStarted(Object instance) {
        try {
            Class foundClass = StartedChecker3.targetClass;
            Method foundMethod = StartedChecker3.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    paramTypes = new Class[0];
                    returnType = boolean.class;
                    foundClass = StartedChecker3.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25");
                    foundMethod = ReflectUtil.findMethod(foundClass, "isStarted", paramTypes, returnType);
                    // Allows the call when isStarted is not public.
                    foundMethod.setAccessible(true);
                    StartedChecker3.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // The boolean comes back boxed as a Boolean and is unboxed here; a null instance
                // makes invoke throw NullPointerException.
                return ((Boolean) foundMethod.invoke(instance)).booleanValue();
            }
            catch (InvocationTargetException exn) {
                // Rethrows isStarted's own exception without the wrapper.
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            throw StartedChecker3.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
