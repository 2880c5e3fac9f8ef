/*
 * Sets the file on logback's RollingFileAppender by reflectively invoking its setFile(String)
 * method with the supplied argument. The handle is found by name, one String parameter and void
 * return, made accessible, and cached in a static field for later calls. Throwables from the
 * lookup or the call are rethrown as-is without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FileSetterInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static void invokeSetFile(Object target, Object argument) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{
                            FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
                    method = ReflectUtil.findMethod(targetClass, "setFile", parameterTypes, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The argument is passed as the single parameter; a value that is neither a String
                // nor null makes invoke fail with IllegalArgumentException.
                method.invoke(target, new Object[]{
                        argument
                });
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
