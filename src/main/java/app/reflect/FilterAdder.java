/*
 * Calls an addFilter method on the instance fc by reflection. That method is looked up by name
 * with a one-parameter signature on a class loaded by name, and the Method is cached after its
 * first resolution. Each throwable, including the target's own, is rethrown unchecked through
 * sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FilterAdder {

    /**
     * Holds the resolved Method across calls. It is null until a lookup completes, and nothing
     * guards it against concurrent first calls.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * fc is the receiver and must be an instance of the class resolved below. newFilter must match
     * the single parameter type, or invoke throws IllegalArgumentException.
     */
    public static void addFilter(Object fc, Object newFilter) throws NoSuchMethodException {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    final Class PAR_TYPE_0 = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.yrXi07.rtbBS1");
                    final Class RETURN_TYPE = void.class;

                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.qvn6Y0");

                    method = ReflectUtil.findMethod(targetClass, "addFilter", new Class[]{PAR_TYPE_0}, RETURN_TYPE);
                    method.setAccessible(true);
                    targetMethod = method;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Unlike the static-method bridges, the receiver here is the caller's fc, not
                // targetClass.
                method.invoke(fc, new Object[]{newFilter});
            } catch(InvocationTargetException e) {
                // The exception from addFilter itself is rethrown in place of its reflective
                // wrapper.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
