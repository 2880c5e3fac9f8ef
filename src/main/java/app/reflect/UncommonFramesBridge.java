/*
 * Calls populateUncommonFrames(int, StackTraceElementProxy[], ClassLoader) on a
 * PackagingDataCalculator through reflection. The method returns void, so its effect lies only in
 * the objects passed in. The Method is resolved on first use from three parameter types, made
 * accessible and cached in a static field. Later calls go straight to invoke, and exceptions
 * raised by the target reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UncommonFramesBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * Calls populateUncommonFrames(int, StackTraceElementProxy[], ClassLoader) on target. arg0 and arg1 are not
     * type-checked here, so a mismatch surfaces from invoke as IllegalArgumentException.
     */
    public static void populateUncommonFrames(Object target, int i1, Object arg0, Object arg1) throws Throwable {
        Class targetClass = UncommonFramesBridge.targetClass;
        Method targetMethod = UncommonFramesBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[3];
                // The primitive int.class goes first so that the lookup matches the declared
                // parameter order.
                parameterTypes[0] = int.class;
                parameterTypes[1] = FunctionDelegateComparator.classForName("[Lch.qos.logback.classic.spi.StackTraceElementProxy;");
                parameterTypes[2] = FunctionDelegateComparator.classForName("java.lang.ClassLoader");
                Class returnType = void.class;
                targetClass = UncommonFramesBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.PackagingDataCalculator");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "populateUncommonFrames",
                        parameterTypes,
                        returnType);
                // Needed when populateUncommonFrames is not public.
                targetMethod.setAccessible(true);
                UncommonFramesBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The three values fill a three-element varargs array in declared order. i1 is boxed
            // and then unboxed by reflection, and arg0 stays a single element even though it is an
            // array.
            targetMethod.invoke(target,
                    i1, arg0, arg1);
        } catch (InvocationTargetException e) {
            // Rethrows what populateUncommonFrames threw, not the wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
