/*
 * Invokes the no-argument start method of a PatternLayoutBase reflectively. The Method is found on
 * first use and kept in a static field. The method declares throws Throwable, so whatever start
 * raises reaches the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument start() on arg0, which must be an PatternLayoutBase instance.
 */
public class StartBridge {

    private static Class targetClass;

    /**
     * Null until a lookup finishes, and shared by all callers of start.
     */
    private static Method targetMethod;

    public static void start(Object arg0) throws Throwable {
        Class currClass = targetClass;
        Method currMethod = targetMethod;
        if (currMethod == null) {
            try {
                Class[] defMethodParameterTypes = new Class[0];
                Class defMethodReturnType = void.class;
                currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.PatternLayoutBase");
                currMethod = ReflectUtil.findMethod(currClass, "start", defMethodParameterTypes, defMethodReturnType);
                currMethod.setAccessible(true);
                targetMethod = currMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // A null arg0, or an object that is not a PatternLayoutBase, makes invoke throw before
            // start runs.
            currMethod.invoke(arg0);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
