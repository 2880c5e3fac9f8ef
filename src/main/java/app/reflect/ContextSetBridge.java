/*
 * Hands a logback Context to a PatternLayoutBase by invoking its setContext method reflectively.
 * The Method is resolved on first use and cached in a static field. This bridge declares throws
 * Throwable instead of rethrowing silently, so callers must catch or declare it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setContext on an PatternLayoutBase instance; arg1 must be an Context or null.
 */
public class ContextSetBridge {

    private static Class targetClass;

    private static Method targetMethod;

    public static void setContext(Object arg0, Object arg1) throws Throwable {
        Class currClass = targetClass;
        Method currMethod = targetMethod;
        if (currMethod == null) {
            try {
                Class[] defMethodParameterTypes = new Class[1];
                // The parameter type is the Context type resolved by name, so arg1 may be any
                // instance of it, or null.
                defMethodParameterTypes[0] = FunctionDelegateComparator.classForName( "ch.qos.logback.core.Context" );
                Class defMethodReturnType = void.class;
                currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.PatternLayoutBase");
                currMethod = ReflectUtil.findMethod(currClass, "setContext", defMethodParameterTypes, defMethodReturnType);
                currMethod.setAccessible(true);
                targetMethod = currMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            currMethod.invoke(arg0, arg1);
        } catch (InvocationTargetException e) {
            // Unwraps the failure that setContext raised, so the caller sees it directly.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
