/*
 * Calls addInfo on an AsyncAppenderBase instance by reflection. The one-String-parameter Method is
 * resolved on the first call and kept in a static field. Lookup errors become NoClassDefFoundError
 * or propagate, and every throwable leaves unchecked through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfoAppender {

    /**
     * Null until the first successful lookup. It is not volatile, so racing first calls may each
     * resolve it.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls addInfo(String) on lc, which must be an AsyncAppenderBase instance. msg must be a String or null,
     * or invoke throws IllegalArgumentException.
     */
    public static void addInfo(Object lc, Object msg) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    final Class PAR_TYPE_0 = FunctionDelegateComparator.classForName("java.lang.String");
                    final Class RETURN_TYPE = void.class;

                    // Assigned ahead of the method search. A failure in findMethod leaves
                    // targetMethod null, so the next call repeats the lookup.
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.AsyncAppenderBase");

                    method = ReflectUtil.findMethod(targetClass, "addInfo", new Class[]{PAR_TYPE_0}, RETURN_TYPE);
                    method.setAccessible(true);
                    targetMethod = method;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // lc is the receiver. A non-String msg makes invoke throw IllegalArgumentException
                // before addInfo runs.
                method.invoke(lc, new Object[]{msg});
            } catch(InvocationTargetException e) {
                // Exceptions thrown inside addInfo are unwrapped so callers see the original type.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // addInfo declares no exceptions at all, yet checked ones such as
            // NoSuchMethodException can still leave through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
