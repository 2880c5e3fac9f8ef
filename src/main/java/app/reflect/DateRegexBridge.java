/*
 * Invokes toRegexForFixedDate(Date) on a given FileNamePattern instance by reflection and returns
 * the String it produces. On first use the Method is found from its parameter and return types,
 * made accessible and stored statically for reuse. Failures are rethrown unchecked, with the
 * target's own exception taken out of InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DateRegexBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls {@code toRegexForFixedDate(Date)} on {@code self} through reflection.
     * The method is looked up once and cached.
     */
    public static String toRegexForFixedDate(Object self, Object dateObj) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The argument passed later must be a java.util.Date, a subclass of it, or
                    // null; anything else makes invoke throw IllegalArgumentException.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.util.Date") };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern");
                    method = ReflectUtil.findMethod(targetClass, "toRegexForFixedDate", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A null self makes invoke throw NullPointerException before the target runs. A
                // null result passes through the String cast and is returned as null.
                return (String) method.invoke(self, dateObj);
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
