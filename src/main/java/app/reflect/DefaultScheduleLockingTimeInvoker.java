/*
 * Calls getDefaultScheduleLockingTime(Context) on a class resolved by name at run time and returns
 * its String result. The first call resolves the Context, String and owning classes. It then finds
 * the method by name, parameter types and return type, makes it accessible and caches it in static
 * fields. Later calls go straight to Method.invoke. Any failure leaves through throwSneaky
 * unchanged, so callers need no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DefaultScheduleLockingTimeInvoker {
    private static Method targetMethod;
    private static Class targetClass;

    public static String getDefaultScheduleLockingTime(Object context) {

        try {
            try {
                if(targetMethod == null) {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.content.Context")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
                    targetClass = className;
                    // This local shadows the static field, so the class-qualified assignment below
                    // is what fills the cache. Because that assignment comes after setAccessible,
                    // a failed lookup leaves the cache null and the next call retries.
                    Method targetMethod = ReflectUtil.findMethod(className, "getDefaultScheduleLockingTime", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    DefaultScheduleLockingTimeInvoker.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // The resolved class object is passed as the receiver and the Context as the only
                // argument.
                return (String) targetMethod.invoke(targetClass, context);

            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the caller sees the exception the target
                // method itself threw.
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // throwSneaky never returns; writing throw in front only tells the compiler this path
            // ends.
            throw throwSneaky(throwable);
        }
    }
    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException throwSneaky(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so the original throwable propagates as-is, checked or not.
        throw (T) throwable;
    }
}
