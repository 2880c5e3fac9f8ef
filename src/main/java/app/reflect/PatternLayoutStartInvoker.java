package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls a no-argument void start() on target by reflection, resolving the Method on the first call
 * and reusing it afterwards.
 */
public class PatternLayoutStartInvoker {
    private static Method targetMethod;
    private static Class targetClass;

    public static void start(Object target) {

        try {
            try {
                if(targetMethod == null) {
                    Class[] parameterTypes = {};
                    Class returnType = void.class;
                    Class className = FunctionDelegateComparator.classForName("ch.qos.logback.classic.PatternLayout");
                    targetClass = className;
                    Method targetMethod = ReflectUtil.findMethod(className, "start", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    PatternLayoutStartInvoker.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // target must be an instance of the looked-up class, or invoke throws
                // IllegalArgumentException, which is rethrown unchanged.
                targetMethod.invoke(target);

            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown by start itself.
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw throwSneaky(throwable);
        }
    }
    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException throwSneaky(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
