/*
 * Calls compare on TimeUnitComparator through reflection, passing two TimeUnit arguments and
 * returning its int result. The Method is resolved on the first call, cached in the two static
 * fields and reused afterwards. Whatever the comparator throws, checked or not, reaches the caller
 * unwrapped by way of sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ComparatorInvoker {
    /**
     * Assigned before the method lookup runs, so it can be non-null while targetMethod is still
     * null.
     */
    private static Class targetClass;
    private static Method targetMethod;

    public static int compare(Object receiver, Object x, Object y) {
        try {

            // Look up the target method on first use and cache it.
            Class cls = targetClass;
            Method method = targetMethod;
            // Only a null method triggers the lookup, so a failed lookup is simply tried again on
            // the next call.
            if (method == null) {
                try {
                    Class[] argClasses = { FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.TimeUnit"),
                            FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.TimeUnit") };
                    Class resultClass = int.class;
                    cls = targetClass = FunctionDelegateComparator
                            .classForName("org.ocpsoft.prettytime.units.TimeUnitComparator");
                    method = ReflectUtil.findMethod(cls, "compare", argClasses, resultClass);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }

            try {
                // The boxed Integer from invoke is unboxed on return.
                return (Integer) method.invoke(receiver, x, y);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased, so a checked Throwable is rethrown undeclared; the RuntimeException
     * return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
