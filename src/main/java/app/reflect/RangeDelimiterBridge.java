/*
 * Calls the no-argument method getDefaultRangeDelimiter of logback's CallerDataConverter on obj
 * through reflection and returns its String result. The Method is found once and cached. A missing
 * class becomes NoClassDefFoundError, and any exception from the target propagates as thrown under
 * the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RangeDelimiterBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getDefaultRangeDelimiter(Object obj) throws Throwable {
        Method method;
        method = targetMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter"), "getDefaultRangeDelimiter", new Class[0], FunctionDelegateComparator.classForName("java.lang.String"));
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The argument array is empty because the lookup asked for no parameters; a null
            // return passes through the cast as null.
            return (String) method.invoke(obj, new Object[0]);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
