/*
 * Calls asyncCompress with three String arguments on a given object through reflection and hands
 * back the Future it returns. The first call loads the target class, builds the three-String
 * signature and caches the accessible Method in a static field, and later calls go straight to
 * invoke. Exceptions from the target surface as themselves, because InvocationTargetException is
 * unwrapped and everything is rethrown without checked declarations.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AsyncCompressBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls {@code asyncCompress(String, String, String)} on {@code self} through reflection.
     * The method is looked up once and cached.
     */
    public static java.util.concurrent.Future asyncCompress(Object self, Object nameOfFileToCompressObj, Object nameOfCompressedFileObj, Object nameOfFileToCompressObj2) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The three arguments given to invoke are matched to these types by position,
                    // so each must be a String or null.
                    Class[] parameterTypes = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.String"),
                            FunctionDelegateComparator.classForName("java.lang.String"),
                            FunctionDelegateComparator.classForName("java.lang.String") };
                    Class returnType = FunctionDelegateComparator.classForName("java.util.concurrent.Future");
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.Compressor");
                    method = ReflectUtil.findMethod(targetClass, "asyncCompress", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes a NoClassDefFoundError carrying the same message,
                    // which the outer catch passes straight through.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The cast accepts null and fails with ClassCastException only if the result is
                // not a Future.
                return (java.util.concurrent.Future) method.invoke(self, nameOfFileToCompressObj, nameOfCompressedFileObj, nameOfFileToCompressObj2);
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
