/*
 * Converts a string by way of StringToObjectConverter.convertByValueOfMethod, called by
 * reflection. The Method is bound on first use and reused afterwards. Exceptions from inside the
 * target are unwrapped and thrown, with Throwable declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Forwards to convertByValueOfMethod(ContextAware, Class, String) on the same target class as
 * EnumConverter.
 */
public class ValueOfConverter {
    private static Class targetClass;
    private static Method targetMethod;

    public static Object convertByValueOfMethod(
            Object binder,
            Object classType,
            Object strVal
    )
            throws Throwable {
        Class tc = targetClass;
        Method tm = targetMethod;
        if (tm == null) {
            try {
                // The parameter order is ContextAware, Class, String; EnumConverter uses the same
                // types with String and Class swapped, so arguments must not be copied across
                // between the two.
                Class[] parameterTypes = new Class[]{
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAware"),
                        FunctionDelegateComparator.classForName("java.lang.Class"),
                        FunctionDelegateComparator.classForName("java.lang.String")};
                // The return type is Object, so the result needs no cast.
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                tm = ReflectUtil.findMethod(
                        tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.StringToObjectConverter"),
                        "convertByValueOfMethod",
                        parameterTypes,
                        returnType
                );
                tm.setAccessible(true);
                targetMethod = tm;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The order follows the lookup: binder, then classType, then strVal; a wrong type
            // makes invoke throw IllegalArgumentException.
            Object[] args = new Object[]{
                    binder,
                    classType,
                    strVal
            };
            // The Class object is the receiver, which invoke ignores when the target is static.
            return tm.invoke(tc, args);
        } catch (InvocationTargetException ex) {
            // Rethrows what convertByValueOfMethod itself threw.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
