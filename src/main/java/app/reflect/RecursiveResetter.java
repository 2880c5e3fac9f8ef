package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls recursiveReset() on an Logger instance through a reflective Method that is looked up once
 * and then cached.
 */
public class RecursiveResetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void resetRecursively(Object parent) {
        try {
            Class foundClass = RecursiveResetter.targetClass;
            Method foundMethod = RecursiveResetter.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    paramTypes = new Class[0];
                    returnType = void.class;
                    foundClass = RecursiveResetter.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
                    foundMethod = ReflectUtil.findMethod(foundClass, "recursiveReset", paramTypes, returnType);
                    foundMethod.setAccessible(true);
                    RecursiveResetter.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // parent is the receiver of the call, so it must be an Logger; any other object
                // makes invoke throw IllegalArgumentException.
                foundMethod.invoke(parent);
                return;
            }
            catch (InvocationTargetException exn) {
                // The target's own exception is rethrown unwrapped.
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            throw RecursiveResetter.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        // Erasure removes the cast, so the original throwable leaves unchanged.
        throw (T) exn;
    }
}
