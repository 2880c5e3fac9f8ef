/*
 * Gives callers a static, reflectively bound way to run StringToObjectConverter.convertToCharset,
 * binding the Method on the first call and keeping it, with its declaring class, in two static
 * fields. Checked failures are declared as Throwable rather than hidden, so callers must handle or
 * propagate them.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Forwards to convertToCharset(ContextAware, String) and returns the Charset it produces.
 */
public class CharsetConverter {
    private static Class targetClass;
    private static Method targetMethod;

    public static Charset convertToCharset(Object binder, Object encoding) throws Throwable {
        Class tc = CharsetConverter.targetClass;
        Method tm = CharsetConverter.targetMethod;
        if (tm == null) {
            try {
                // The lookup key is this parameter list plus the Charset return type; a
                // ClassNotFoundException for any of these names becomes NoClassDefFoundError and
                // leaves the cache empty.
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAware"), FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("java.nio.charset.Charset");
                tm = ReflectUtil.findMethod(tc = CharsetConverter.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.StringToObjectConverter"), "convertToCharset", parameterTypes, returnType);
                tm.setAccessible(true);
                targetMethod = tm;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] args = new Object[]{binder, encoding};
            // The args array is taken by invoke as its whole varargs argument list, so the order
            // must follow the target: binder as the ContextAware first, then encoding as the
            // String.
            return (Charset) tm.invoke(tc, args);
        } catch (InvocationTargetException ex) {
            // Rethrows the exception raised inside convertToCharset itself.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
