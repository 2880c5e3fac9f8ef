/*
 * Invokes makeNewToPatternLayout(String) on an SMTPAppenderBase by reflection and hands back the
 * resulting PatternLayoutBase. The Method is resolved the first time, made accessible and cached
 * in a static field. The method declares throws Throwable, so exceptions from the target reach
 * callers unwrapped and must be handled.
 */
package app.reflect;

import ch.qos.logback.core.pattern.PatternLayoutBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls makeNewToPatternLayout(String) on arg0 by reflection and returns its result as PatternLayoutBase.
 */
public class PatternLayoutBridge {

    private static Class targetClass;

    private static Method targetMethod;

    public static PatternLayoutBase createPatternLayout(Object arg0, Object arg1) throws Throwable {
        Class currClass = targetClass;
        Method currMethod = targetMethod;
        if (currMethod == null) {
            try {
                Class[] defMethodParameterTypes = new Class[1];
                defMethodParameterTypes[0] = FunctionDelegateComparator.classForName( "java.lang.String" );
                Class defMethodReturnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.PatternLayoutBase");
                // The method is looked up on SMTPAppenderBase, so arg0 must be an instance of it,
                // and arg1 must be a String or null.
                currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                currMethod = ReflectUtil.findMethod(currClass, "makeNewToPatternLayout", defMethodParameterTypes, defMethodReturnType);
                currMethod.setAccessible(true);
                targetMethod = currMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // A null returned by the target passes through the cast as null.
            return (PatternLayoutBase)currMethod.invoke(arg0, arg1);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
