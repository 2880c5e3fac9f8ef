/*
 * Fetches the Method that StringToObjectConverter.getValueOfMethod(Class) finds for a given Class,
 * calling that target reflectively and caching the lookup. Failures are declared as Throwable and
 * thrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ValueOfMethodGetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static Method getValueOfMethod(Object targetClass_) throws Throwable {
        Class tc = ValueOfMethodGetter.targetClass;
        Method tm = ValueOfMethodGetter.targetMethod;
        if (tm == null) {
            try {
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Class")};
                // The target returns a java.lang.reflect.Method, which is cast below.
                Class returnType = FunctionDelegateComparator.classForName("java.lang.reflect.Method");
                tm = ReflectUtil.findMethod(tc = ValueOfMethodGetter.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.StringToObjectConverter"), "getValueOfMethod", parameterTypes, returnType);
                tm.setAccessible(true);
                targetMethod = tm;
            } catch (ClassNotFoundException ex) {
                // The lookup failure becomes an Error, and the cache stays empty for a retry on
                // the next call.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] args = new Object[]{targetClass_};
            // targetClass_ is the class to inspect, sent as the only element of the argument
            // array; tc is just the receiver, ignored for a static target.
            return (Method) tm.invoke(tc, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
