/*
 * Calls waitForAsynchronousJobToStop(Future, String) on an object of the class looked up by name,
 * through reflection. The class and Method are resolved on the first call and cached in static
 * fields for reuse. Exceptions from the lookup or from the target method are passed on unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AsyncJobAwaiter {
    private static Class targetClass;
    /**
     * Null until a lookup succeeds; a failed lookup leaves it null, and the lookup is tried again
     * on the next call.
     */
    private static Method targetMethod;

    public static void awaitAsyncJob(Object instance, Object x0, Object x1) {
        try {
            Class foundClass = AsyncJobAwaiter.targetClass;
            Method foundMethod = AsyncJobAwaiter.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.util.concurrent.Future"), FunctionDelegateComparator.classForName("java.lang.String") };
                    returnType = void.class;
                    foundClass = AsyncJobAwaiter.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25");
                    foundMethod = ReflectUtil.findMethod(foundClass, "waitForAsynchronousJobToStop", paramTypes, returnType);
                    foundMethod.setAccessible(true);
                    AsyncJobAwaiter.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    // A missing class becomes NoClassDefFoundError, so callers need not catch a
                    // checked exception.
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // x0 must be a Future or null and x1 a String or null; other types make invoke
                // throw IllegalArgumentException.
                foundMethod.invoke(instance, x0, x1);
                return;
            }
            catch (InvocationTargetException exn) {
                // Rethrows whatever the awaited method threw, without the reflective wrapper.
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            throw AsyncJobAwaiter.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
