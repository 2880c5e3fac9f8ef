/*
 * Calls addInfo(String) on a given object by reflection, using the method found on class wkf3C1.
 * On the first call the class is loaded, the single-String method is found and made accessible,
 * and the result is kept in a static field. A lookup that throws leaves the field null, so it is
 * retried next time. Every exception, including one from addInfo itself, is rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class InfoLogBridge2 {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls {@code addInfo(String)} on {@code self} through reflection.
     * The method is looked up once and cached.
     */
    public static void addInfo(Object self, Object msgObj) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.wkf3C1");
                    method = ReflectUtil.findMethod(targetClass, "addInfo", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // self must be a non-null instance of the looked-up class, or invoke throws; the
                // void call returns null, which is dropped.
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
