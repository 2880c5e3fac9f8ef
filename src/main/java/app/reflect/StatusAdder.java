/*
 * Calls an addStatus method on the instance sm by reflection. That method is found by name with a
 * one-parameter signature on a class loaded by name, and the Method is cached after its first
 * resolution. Each throwable, including the target's own, is rethrown unchecked by sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusAdder {

    /**
     * Holds the resolved Method across calls. It is null until a lookup completes and is not
     * guarded against concurrent first calls.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * sm is the receiver and must be an instance of the class resolved below. s must match the
     * single parameter type, or invoke throws IllegalArgumentException.
     */
    public static void addStatus(Object sm, Object s) throws NoSuchMethodException {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    final Class PAR_TYPE_0 = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.r2ul32");
                    final Class RETURN_TYPE = void.class;

                    // Set before the method search, so a failed findMethod leaves targetMethod
                    // null and the next call retries.
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.uoHl61");

                    method = ReflectUtil.findMethod(targetClass, "addStatus", new Class[]{PAR_TYPE_0}, RETURN_TYPE);
                    method.setAccessible(true);
                    targetMethod = method;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The receiver is sm itself, not targetClass.
                method.invoke(sm, new Object[]{s});
            } catch(InvocationTargetException e) {
                // The exception thrown by addStatus is rethrown in place of its reflective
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
