/*
 * Counts the frames that two stack traces share by calling
 * findNumberOfCommonFrames(StackTraceElement[], StackTraceElementProxy[]) reflectively on
 * ThrowableProxyUtil. The Method is resolved on first use and cached in a static field.
 * targetClass, a Class object, is passed to invoke as the receiver. This works only when the
 * resolved method is static, because invoke then ignores the receiver.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CommonFramesBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * Same signature as CommonFramesCountBridge, but resolved on ThrowableProxyUtil instead of mLn138. Each
     * bridge caches its own Method.
     */
    public static int findNumberOfCommonFrames(Object frames, Object parentFrames) throws Throwable {
        Class targetClass = CommonFramesBridge.targetClass;
        Method targetMethod = CommonFramesBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[2];
                // StackTraceElement[] and StackTraceElementProxy[] in array class-name form.
                parameterTypes[0] = FunctionDelegateComparator.classForName("[Ljava.lang.StackTraceElement;");
                parameterTypes[1] = FunctionDelegateComparator.classForName("[Lch.qos.logback.classic.spi.StackTraceElementProxy;");
                // The return type is the primitive int.class, so the lookup matches a method
                // returning int and not Integer.
                Class returnType = int.class;
                targetClass = CommonFramesBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyUtil");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "findNumberOfCommonFrames",
                        parameterTypes,
                        returnType);
                targetMethod.setAccessible(true);
                CommonFramesBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke returns the int boxed, and the Integer cast unboxes it on return; a count of
            // 3 comes back as Integer 3 and leaves as int 3. frames fills the StackTraceElement[]
            // slot and parentFrames the StackTraceElementProxy[] slot, so their order matters.
            return (Integer)targetMethod.invoke(targetClass,
                    frames, parentFrames);
        } catch (InvocationTargetException e) {
            // Surfaces the exception thrown by findNumberOfCommonFrames itself.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
