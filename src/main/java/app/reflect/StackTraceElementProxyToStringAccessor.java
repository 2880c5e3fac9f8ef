package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls a no-argument toString() looked up on the owner class, on thizz, by reflection.
 */
public class StackTraceElementProxyToStringAccessor {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * Unlike its siblings this declares throws Throwable, so callers must catch or declare it.
     */
    public static String toStringValue(Object thizz) throws Throwable {
        Object returnValue;
        Class cls = targetClass;
        Method method = targetMethod;
        // Resolved once; later calls reuse the cached Method.
        if (method == null) {
            try {
                Class[] paramTypes = new Class[0];
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.StackTraceElementProxy");
                targetClass = ownerClass;
                method = ReflectUtil.findMethod(ownerClass, "toString", paramTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            returnValue = (String) method.invoke(thizz, new Object[0]);
            return (String) returnValue;
        } catch (InvocationTargetException e) {
            // The target's own exception is rethrown unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
