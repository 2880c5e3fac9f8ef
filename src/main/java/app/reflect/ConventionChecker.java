/*
 * Wraps StringToObjectConverter.followsTheValueOfConvention(Class) behind the public name
 * followsValueConvention, binding it reflectively once and reusing the cached Method afterwards.
 * Exceptions from the target are unwrapped and thrown, with Throwable declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConventionChecker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean followsValueConvention(Object targetClass_) throws Throwable {
        Class tc = ConventionChecker.targetClass;
        Method tm = ConventionChecker.targetMethod;
        // On a cache miss the target is found by its full name, which differs from this wrapper's
        // name, with one Class parameter and a boolean return.
        if (tm == null) {
            try {
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Class")};
                Class returnType = Boolean.TYPE;
                tm = ReflectUtil.findMethod(tc = ConventionChecker.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.StringToObjectConverter"), "followsTheValueOfConvention", parameterTypes, returnType);
                tm.setAccessible(true);
                targetMethod = tm;
            } catch (ClassNotFoundException ex) {
                // The checked lookup failure becomes an Error; targetMethod remains null, so the
                // next call looks again.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] args = new Object[]{targetClass_};
            // The declaring Class is passed as the receiver, which invoke ignores if the target is
            // static; the boxed result is unboxed for the return.
            return (Boolean) tm.invoke(tc, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
