/*
 * Turns a Throwable into a message String by reflectively calling handleHttpException on
 * HttpError, caching the found method in a static field after the first lookup. It declares throws
 * Throwable instead of rethrowing unchecked, so callers must handle whatever the wrapped method
 * raises.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HttpExceptionMessage {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Wraps HttpError.handleHttpException(Throwable).
     */
    public static String handleHttpMessage(Object throwable) throws Throwable {
        Class target = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                Class[] paramArray = {classForName("java.lang.Throwable")};
                Class returnType = classForName("java.lang.String");
                targetClass = classForName("com.telmetia.leopard.api.generic.error.HttpError");
                method = findMethod(targetClass, "handleHttpException", paramArray, returnType);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                // Only ClassNotFoundException is converted; any other lookup failure propagates
                // through the throws Throwable clause.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] args = {throwable};
            // The receiver is the class object, which Method.invoke ignores only for a static
            // method.
            return (String) method.invoke(targetClass, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
