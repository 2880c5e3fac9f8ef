/*
 * Sends a message to addInfo(String) of ch.qos.logback.core.FileAppender on the given instance,
 * resolving the Method reflectively on the first call and reusing it afterwards. Exceptions,
 * including any from addInfo itself, reach the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class InfoAdder {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void addInfo(Object $this, Object msg) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The lookup is made on FileAppender with a single String parameter and a void
                    // return.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.FileAppender"), "addInfo", new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.String") }, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // msg is typed Object here, so a non-String argument fails inside invoke with
                // IllegalArgumentException.
                method.invoke($this, msg);

            } catch (InvocationTargetException ex) {
                // The cause is rethrown so that the original exception type is kept.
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
