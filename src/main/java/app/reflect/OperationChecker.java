/*
 * Calls wasLastOpReadOrNull on a LogbackMDCAdapter instance by reflection and returns its boolean.
 * The Method is resolved on the first call from an Integer parameter and a primitive boolean
 * return type, then cached in a static field. Every failure is rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OperationChecker {

    /**
     * Cached Method. There is no synchronization, so racing first calls may each resolve it.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls wasLastOpReadOrNull(Integer) on val, which must be a LogbackMDCAdapter instance. op must be an
     * Integer or null.
     */
    public static boolean wasLastOpReadOrNull(Object val, Object op) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    final Class PAR_TYPE_0 = FunctionDelegateComparator.classForName("java.lang.Integer");
                    // boolean.class is the primitive type, so the lookup requires a method
                    // returning boolean, not Boolean.
                    final Class RETURN_TYPE = boolean.class;

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.util.LogbackMDCAdapter");

                    method = ReflectUtil.findMethod(targetClass, "wasLastOpReadOrNull", new Class[]{PAR_TYPE_0}, RETURN_TYPE);
                    method.setAccessible(true);
                    targetMethod = method;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the primitive result, and the Boolean cast is then unboxed for the
                // return: true becomes Boolean.TRUE and then true again.
                return (Boolean) method.invoke(val, new Object[]{op});
            } catch(InvocationTargetException e) {
                // The target's own exception is rethrown instead of InvocationTargetException.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // With no checked exceptions declared on the signature, sneakyThrow is what lets them
            // leave.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
