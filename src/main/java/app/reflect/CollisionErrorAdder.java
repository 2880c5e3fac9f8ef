/*
 * Calls addErrorForCollision(String, String, String) of ch.qos.logback.core.FileAppender on an
 * instance through a Method resolved on first use and then cached. The three arguments are typed
 * as Object here and are checked only when the call is made.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CollisionErrorAdder {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void addErrorForCollision(Object $this, Object relFile, Object outputPathMode, Object file) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // All three parameter types are String, so each argument must be a String or
                    // null.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.FileAppender"), "addErrorForCollision", new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String") }, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // Arguments are passed positionally, so swapping relFile, outputPathMode and file
                // reorders them in the target call. A non-String argument makes invoke throw
                // IllegalArgumentException, which the outer catch rethrows.
                method.invoke($this, relFile, outputPathMode, file);

            } catch (InvocationTargetException ex) {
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
