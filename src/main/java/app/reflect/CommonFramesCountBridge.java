/*
 * Counts the frames two stack traces have in common by calling
 * findNumberOfCommonFrames(StackTraceElement[], StackTraceElementProxy[]) on STEUtil through
 * reflection. The first call builds the array parameter types from their array class names,
 * resolves and caches the Method, and makes it accessible. Later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CommonFramesCountBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * There is no receiver parameter. findNumberOfCommonFrames(StackTraceElement[], StackTraceElementProxy[]) is
     * resolved on STEUtil.
     */
    public static int findNumberOfCommonFrames(Object arg0, Object arg1) throws Throwable {
        Class targetClass = CommonFramesCountBridge.targetClass;
        Method targetMethod = CommonFramesCountBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[2];
                parameterTypes[0] = FunctionDelegateComparator.classForName("[Ljava.lang.StackTraceElement;");
                parameterTypes[1] = FunctionDelegateComparator.classForName("[Lch.qos.logback.classic.spi.StackTraceElementProxy;");
                Class returnType = int.class;
                // Differs from CommonFramesBridge only in this declaring class. The two bridges
                // keep separate caches, so resolving one does not resolve the other.
                targetClass = CommonFramesCountBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.STEUtil");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "findNumberOfCommonFrames",
                        parameterTypes,
                        returnType);
                targetMethod.setAccessible(true);
                CommonFramesCountBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // targetClass is passed as the receiver. invoke ignores it only if the resolved method
            // is static, so the call depends on that. arg0 must be a StackTraceElement[] and arg1
            // a StackTraceElementProxy[]. The boxed int result is unboxed by the Integer cast.
            return (Integer)targetMethod.invoke(targetClass,
                    arg0, arg1);
        } catch (InvocationTargetException e) {
            // Unwraps to the exception raised inside the target method.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
