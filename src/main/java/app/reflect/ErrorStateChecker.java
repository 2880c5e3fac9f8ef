/*
 * Calls withErrors(), a no-argument void method, on an object of the class looked up by name,
 * through reflection. The class and Method are resolved on the first call and kept in static
 * fields for every later call. Lookup and call failures are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorStateChecker {
    private static Class targetClass;
    /**
     * Null until a lookup completes, so a failed lookup is retried.
     */
    private static Method targetMethod;

    /**
     * Returns nothing, because the lookup asks for a void method and there is no result to read.
     */
    public static void hasErrors(Object instance) {
        try {
            Class foundClass = ErrorStateChecker.targetClass;
            Method foundMethod = ErrorStateChecker.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    paramTypes = new Class[0];
                    returnType = void.class;
                    foundClass = ErrorStateChecker.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.d9oYa8");
                    foundMethod = ReflectUtil.findMethod(foundClass, "withErrors", paramTypes, returnType);
                    foundMethod.setAccessible(true);
                    ErrorStateChecker.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // A null instance makes invoke throw NullPointerException, which the outer catch
                // passes on.
                foundMethod.invoke(instance);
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
            throw ErrorStateChecker.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
