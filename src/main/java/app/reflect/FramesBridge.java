package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FramesBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * arg0 is the receiver and arg1 the only argument, the uhvDH2[] passed to populateFrames.
     * There is no separate target parameter.
     */
    public static void populateFrames(Object arg0, Object arg1) throws Throwable {
        Class targetClass = FramesBridge.targetClass;
        Method targetMethod = FramesBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[1];
                // Array class name for uhvDH2[].
                parameterTypes[0] = FunctionDelegateComparator.classForName("[Lch.nfTz20.cqRdj9.nN17D9.qLFRo7.uhvDH2;");
                Class returnType = void.class;
                targetClass = FramesBridge.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.cdpmA8");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "populateFrames",
                        parameterTypes,
                        returnType);
                targetMethod.setAccessible(true);
                FramesBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            targetMethod.invoke(arg0,
                     arg1);
        } catch (InvocationTargetException e) {
            // Unwrap so the exception from populateFrames reaches the caller directly.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
