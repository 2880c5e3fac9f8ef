/*
 * Reads the file name from logback's RollingFileAppender by reflectively calling its no-argument
 * getFile method on the given object. The lookup expects a String return type, runs only while the
 * static cache is empty, and stores the accessible Method for reuse. All throwables are rethrown
 * unchanged without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FileGetterInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static String invokeGetFile(Object target) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
                    method = ReflectUtil.findMethod(targetClass, "getFile", new Class[0],
                            returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // An empty argument array matches getFile's zero parameters; the cast to String
                // keeps a null result as null.
                return (String) method.invoke(target, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Unchecked and checked throwables alike, including a cause unwrapped above, leave the
            // method through here.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
