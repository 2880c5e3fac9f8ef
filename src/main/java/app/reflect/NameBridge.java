/*
 * Reads a name by invoking getName() on Logback's AsyncAppenderBase reflectively against the
 * target. The lookup runs only while the cached Method is null; once stored, that Method serves
 * every later call. Exceptions from the lookup or from getName surface unchecked and keep their
 * original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NameBridge {
    private static Class targetClass;

    /**
     * Holds the accessible getName Method after the first successful call.
     */
    private static Method targetMethod;

    public static String getAppenderName(Object target) {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    parameterTypes = new Class[0];
                    Class returnType;
                    // Passed to findMethod as the expected return type.
                    returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.AsyncAppenderBase");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "getName", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object result;
                result = method.invoke(target);
                // Casts invoke's Object result; a null name is returned as null.
                return (String) result;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // getName's own exception is rethrown instead of its reflective wrapper.
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
