/*
 * Reports an error with a cause by calling addError(String, Throwable) reflectively on a receiver
 * whose class is loaded from the name given below. The first call resolves the Method, makes it
 * accessible and caches it in a static field; later calls only invoke it. Exceptions from the
 * target reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorReporterBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void addError(Object reporter, Object message, Object exception) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // String then Throwable picks the two-argument addError; the arguments to
                    // invoke must follow the same order.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
                    Class returnType = Void.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.jSeE02");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "addError", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // message must be a String or null and exception a Throwable or null, or invoke
                // throws IllegalArgumentException.
                method.invoke(reporter, message, exception);
            } catch (InvocationTargetException e) {
                // Rethrows the target's own exception instead of the InvocationTargetException.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
