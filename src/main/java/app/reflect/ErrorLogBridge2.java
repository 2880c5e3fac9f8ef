/*
 * Calls addError(String) on a given object by reflection, using the method found on class wkf3C1.
 * The Method is looked up once, made accessible and cached in a static field, and later calls
 * reuse it. Any failure is rethrown unchecked, whether it is a missing class, a failed lookup or
 * an exception from addError itself.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ErrorLogBridge2 {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls {@code addError(String)} on {@code self} through reflection.
     * The method is looked up once and cached.
     */
    public static void addError(Object self, Object msgObj) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                    // targetClass is stored before the method lookup, so it can be set while
                    // targetMethod is still null after a failed lookup. Only targetMethod decides
                    // whether the lookup runs again.
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.wkf3C1");
                    method = ReflectUtil.findMethod(targetClass, "addError", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(self, msgObj);
            } catch (InvocationTargetException e) {
                throw sneakyThrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw sneakyThrow(e.getCause());
            }
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /** Rethrows any throwable without declaring it; the return type only lets callers write {@code throw}. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
