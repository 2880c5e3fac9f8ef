/*
 * Fills in per-frame data by calling populateFrames(StackTraceElementProxy[]) on a
 * PackagingDataCalculator through reflection. The method returns void, so its only effect is on
 * the objects involved. The Method is resolved once, made accessible and cached in a static field.
 * Exceptions it throws reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FramesBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * arg0 is the receiver and arg1 the only argument, the StackTraceElementProxy[] passed to populateFrames.
     * There is no separate target parameter.
     */
    public static void populateFrames(Object arg0, Object arg1) throws Throwable {
        Class targetClass = FramesBridge.targetClass;
        Method targetMethod = FramesBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[1];
                // Array class name for StackTraceElementProxy[].
                parameterTypes[0] = FunctionDelegateComparator.classForName("[Lch.qos.logback.classic.spi.StackTraceElementProxy;");
                // void.class restricts the lookup to a populateFrames that returns nothing.
                Class returnType = void.class;
                targetClass = FramesBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.PackagingDataCalculator");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "populateFrames",
                        parameterTypes,
                        returnType);
                // Allows calling a non-public populateFrames.
                targetMethod.setAccessible(true);
                FramesBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // arg1 is declared Object, so the compiler wraps it as a single varargs element. The
            // array therefore arrives as populateFrames' one argument and is not spread into
            // separate arguments.
            targetMethod.invoke(arg0,
                     arg1);
        } catch (InvocationTargetException e) {
            // Rethrows the exception thrown by populateFrames itself.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
