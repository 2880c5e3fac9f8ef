/*
 * Calls the no-argument getSTEAsString on a StackTraceElementProxy through reflection and returns
 * its String result. The Method is resolved once, made accessible and cached in a static field.
 * The bridge declares no exceptions, so every Throwable, including a NoClassDefFoundError from a
 * failed lookup, leaves through rethrowUnchecked unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StepAsStringBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    public static String getSTEAsString(Object target) {
        try {
            Class targetClass = StepAsStringBridge.targetClass;
            Method targetMethod = StepAsStringBridge.targetMethod;
            if (targetMethod == null) {
                try {
                    // An empty parameter array matches only the no-argument getSTEAsString.
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = StepAsStringBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.StackTraceElementProxy");
                    targetMethod = ReflectUtil.findMethod(targetClass,
                            "getSTEAsString",
                            parameterTypes,
                            returnType);
                    // Lets invoke reach a getSTEAsString that is not public.
                    targetMethod.setAccessible(true);
                    StepAsStringBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // target must be a StackTraceElementProxy, or invoke throws
                // IllegalArgumentException. A null return passes through the String cast.
                return (String)targetMethod.invoke(target);
            } catch (InvocationTargetException e) {
                // Unwraps to the exception thrown by getSTEAsString.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Hands any Throwable to rethrowUnchecked, which rethrows it unchanged even though
            // this method declares none.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased and T is inferred as RuntimeException at the caller, so thrown leaves
        // unchanged and without a throws clause.
        throw (T) thrown;
    }
}
