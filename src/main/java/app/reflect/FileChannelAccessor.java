/*
 * Returns the FileChannel from getChannel() of
 * ch.qos.logback.core.recovery.ResilientFileOutputStream, invoked reflectively on the given
 * object. The Method is found once, made accessible and cached, and exceptions propagate
 * unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FileChannelAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static FileChannel getChannel(Object $this) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The expected return type is given to the lookup as well as the empty
                    // parameter list.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.recovery.ResilientFileOutputStream"), "getChannel", new Class[0], FunctionDelegateComparator.classForName("java.nio.channels.FileChannel"));
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The cast matches the return type used for the lookup, so it cannot fail for a
                // non-null result.
                return (FileChannel)method.invoke($this);

            } catch (InvocationTargetException ex) {
                // The caller receives the exception that getChannel threw.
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
        // The unchecked cast lets a checked exception escape a method that declares none.
        throw (T)t;
    }
}
