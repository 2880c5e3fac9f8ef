/*
 * Calls filesInFolderMatchingStemRegex(File, String) on FileFilterUtil by reflection and returns
 * the resulting File array. The parameter and return types are loaded by name on the first call,
 * the accessible Method is cached statically, and each later call only invokes it. Exceptions from
 * the lookup or from the target itself reach the caller unchecked, and target exceptions are
 * unwrapped from InvocationTargetException.
 */
package app.reflect;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FileListBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls the static {@code filesInFolderMatchingStemRegex(File, String)} through reflection.
     * The method is looked up once and cached.
     */
    public static File[] listFilesMatchingStem(Object folder, Object stemRegex) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] {
                            FunctionDelegateComparator.classForName("java.io.File"),
                            FunctionDelegateComparator.classForName("java.lang.String") };
                    // The return type is the array-class name for File[], which matches the cast
                    // applied to the returned value.
                    Class returnType = FunctionDelegateComparator.classForName("[Ljava.io.File;");
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileFilterUtil");
                    method = ReflectUtil.findMethod(targetClass, "filesInFolderMatchingStemRegex", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Method.invoke ignores the receiver when the found method is static. A null
                // result passes through the cast unchanged.
                return (File[]) method.invoke(targetClass, folder, stemRegex);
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
