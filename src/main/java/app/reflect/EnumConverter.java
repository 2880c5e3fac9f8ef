/*
 * Delegates string-to-enum conversion to StringToObjectConverter.convertToEnum by reflection, so
 * it can be called from outside that class. The Method and its declaring class are held in static
 * fields filled on first use. Exceptions thrown by the target come back unwrapped, and the wrapper
 * declares Throwable so they reach callers as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Forwards to convertToEnum(ContextAware, String, Class) and returns its result as Object; the lookup is
 * cached after the first call.
 */
public class EnumConverter {
    private static Class targetClass;
    private static Method targetMethod;

    public static Object convertToEnum(
            Object binder,
            Object strVal,
            Object classType
    )
            throws Throwable {
        Class tc = targetClass;
        Method tm = targetMethod;
        if (tm == null) {
            try {
                // The order is ContextAware, String, Class: the same three types as
                // ValueOfConverter, but with the String before the Class, so the two orders must
                // not be swapped.
                Class[] parameterTypes = new Class[]{
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAware"),
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("java.lang.Class")};
                // The declared return type is Object, which is why the result is returned without
                // a cast.
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                tm = ReflectUtil.findMethod(
                        tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.StringToObjectConverter"),
                        "convertToEnum",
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
            // Arguments follow the lookup order: binder as the ContextAware, strVal as the text,
            // classType as the Class; a value of the wrong type makes invoke throw
            // IllegalArgumentException.
            Object[] args = new Object[]{
                    binder,
                    strVal,
                    classType
            };
            // The Class object is the receiver, which invoke ignores when the target is static.
            return tm.invoke(tc, args);
        } catch (InvocationTargetException ex) {
            // Unwraps the exception thrown by convertToEnum itself.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
