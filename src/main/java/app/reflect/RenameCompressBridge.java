/*
 * Calls renameRawAndAsyncCompress(String, String) on a given object by reflection and returns the
 * Future it yields. On the first call, both parameter types and the Future return type are loaded
 * by name, and the matching method is found on class gmco25, made accessible and cached
 * statically. Later calls only invoke it. Any exception, including one raised by the target, is
 * rethrown unchecked and unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RenameCompressBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls {@code renameRawAndAsyncCompress(String, String)} on {@code self} through reflection.
     * The method is looked up once and cached.
     */
    public static java.util.concurrent.Future renameAndAsyncCompress(Object self, Object nameOfCompressedFileObj, Object pattern2ZipEntryObj) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.String"),
                            FunctionDelegateComparator.classForName("java.lang.String") };
                    Class returnType = FunctionDelegateComparator.classForName("java.util.concurrent.Future");
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25");
                    method = ReflectUtil.findMethod(targetClass, "renameRawAndAsyncCompress", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The cast admits null and fails with ClassCastException only if the result is not
                // a Future.
                return (java.util.concurrent.Future) method.invoke(self, nameOfCompressedFileObj, pattern2ZipEntryObj);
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
