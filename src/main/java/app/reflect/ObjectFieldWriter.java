/*
 * Calls Logback's LoggerContext.putObject(String, Object) reflectively on the given target,
 * storing value under key. The Method is resolved by name through
 * FunctionDelegateComparator.classForName on first use, made accessible and cached in static
 * fields. Unlike the settings injectors, write declares throws Throwable and passes on the cause
 * of a reflection failure directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ObjectFieldWriter {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void write(Object target, Object key, Object value) throws Throwable {
        Class cls = injectorClass;
        Method injectMethod = injectorMethod;
        if (injectMethod == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Object")};
                injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext"), "putObject", parameterTypes, Void.TYPE);
                injectMethod.setAccessible(true);
                injectorMethod = injectMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // target must be a LoggerContext and key a String, or invoke throws
            // IllegalArgumentException, which is not caught here.
            injectMethod.invoke(target, key, value);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
