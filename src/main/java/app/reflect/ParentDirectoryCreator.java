/*
 * Calls the static createMissingParentDirectories(File) of ch.qos.logback.core.util.FileUtil
 * reflectively and returns its boolean result. No instance is needed, and the Method is looked up
 * once and then cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ParentDirectoryCreator {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean createMissingParentDirectories(Object file) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // cachedClass is assigned inside the argument list, before findMethod runs, so
                    // it is already set when invoke uses it as the receiver.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.FileUtil"), "createMissingParentDirectories", new Class<?>[] { FunctionDelegateComparator.classForName("java.io.File") }, boolean.class);
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    // This Error is then passed on unchanged by the outer catch.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // Static target method: the receiver is ignored.
                return (Boolean)method.invoke(cachedClass, file);

            } catch (InvocationTargetException ex) {
                // The exception thrown by createMissingParentDirectories reaches the caller
                // unwrapped.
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
        // Because the cast is unchecked, a checked exception can escape even though none is
        // declared.
        throw (T)t;
    }
}
