/*
 * Calls getAndSetLastOperation on a LogbackMDCAdapter instance by reflection and returns its
 * Integer. The Method is found on the first call by a primitive int parameter and an Integer
 * return type, then cached in a static field. Any throwable is rethrown unchecked via sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OperationTracker {

    /**
     * Null until the lookup succeeds. It is not volatile, so concurrent first calls can each
     * perform it.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls getAndSetLastOperation(int) on val, which must be a LogbackMDCAdapter instance. A null result is
     * returned as is.
     */
    public static Integer getAndSetLastOperation(Object val, int newop) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Integer.TYPE is int.class, so this matches the int-parameter method, not an
                    // Integer one.
                    final Class PAR_TYPE_0 = Integer.TYPE;
                    final Class RETURN_TYPE = FunctionDelegateComparator.classForName("java.lang.Integer");

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.util.LogbackMDCAdapter");

                    method = ReflectUtil.findMethod(targetClass, "getAndSetLastOperation", new Class[]{PAR_TYPE_0}, RETURN_TYPE);
                    method.setAccessible(true);
                    targetMethod = method;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // newop is autoboxed into the array, and invoke unboxes it for the int parameter.
                // For example, 2 becomes Integer.valueOf(2) and then int 2 again inside the call.
                return (Integer) method.invoke(val, new Object[]{newop});
            } catch(InvocationTargetException e) {
                // Exceptions thrown by the target reach the caller with their original type.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // getAndSetLastOperation declares none, so checked exceptions escape only through
            // sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
