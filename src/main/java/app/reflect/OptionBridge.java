/*
 * Reads the first option of a CallerDataConverter by reflectively invoking its no-argument
 * getFirstOption. The Method comes from a single lookup by name, empty parameter list and String
 * return type, then stays in a static field. AlternateOptionBridge makes the same call but
 * resolves it on DateConverter.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument getFirstOption on CallerDataConverter through reflection.
 */
public class OptionBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getFirstOption(Object self) {
        try {
            Class targetClass = OptionBridge.targetClass;
            Method targetMethod = OptionBridge.targetMethod;
            // The lookup repeats on each call until one succeeds and stores the Method.
            if (targetMethod == null) {
                try {
                    final Class[] paramTypes = new Class[]{
                    };
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    OptionBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "getFirstOption", paramTypes, returnType);
                    // Lets invoke call the method even if it is not public.
                    targetMethod.setAccessible(true);
                    OptionBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A self of another class makes invoke throw IllegalArgumentException, and a null
                // self gives NullPointerException.
                return (String)targetMethod.invoke(self);
            } catch (InvocationTargetException e) {
                // The exception surfaced is the one getFirstOption threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // rethrow lets every throwable out unchanged.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the throwable keeps its type.
        throw (T) thrown;
    }
}
