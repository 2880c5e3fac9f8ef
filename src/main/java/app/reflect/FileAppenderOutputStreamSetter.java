package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Forwards setOutputStream(OutputStream) to the receiver through a Method resolved by name once
 * and kept in static fields.
 */
public class FileAppenderOutputStreamSetter {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setOutputStream(Object $this, Object outputStream) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.FileAppender"), "setOutputStream", new Class<?>[] { FunctionDelegateComparator.classForName("java.io.OutputStream") }, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // outputStream must be a java.io.OutputStream or null. A mismatched argument or
                // receiver makes invoke throw IllegalArgumentException, which is rethrown
                // unchanged.
                method.invoke($this, outputStream);

            } catch (InvocationTargetException ex) {
                // Unwrapped to the exception the target threw.
                throw sneakyThrow(ex.getCause());

            } catch (IllegalAccessException ex) {
                throw sneakyThrow(ex.getCause());

            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
