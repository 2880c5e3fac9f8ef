/*
 * Returns the String produced by a no-argument method named data on a class loaded by name,
 * calling it on the given object through a Method cached after the first lookup. Exceptions from
 * data itself reach the caller unwrapped via sneakyThrow, even though only NoSuchMethodException
 * is declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PayloadDataReflector {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getPayloadData(Object targetObject) throws NoSuchMethodException {
        try {
            Method method = targetMethod;
            // Resolve the target method once
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.factory.Payload0");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "data",
                            new Class[]{},
                            FunctionDelegateComparator.classForName("java.lang.String")
                    );
                    method.setAccessible(true);
                    // Stored after setAccessible, so a lookup that throws leaves the cache empty
                    // and is retried.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // targetObject is the receiver and must be an instance of the declaring class; a
                // null from data is returned as null.
                return (String) method.invoke(targetObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
