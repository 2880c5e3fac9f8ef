/*
 * Calls the no-argument void localLevelReset method of logback-classic's Logger on the given
 * object by reflection. The Method is resolved on the first call, made accessible, and kept in a
 * static field; any throwable is rethrown unchanged without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LocalLevelResetInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static void invokeLocalLevelReset(Object target) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
                    method = ReflectUtil.findMethod(targetClass, "localLevelReset", new Class[0],
                            Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A target that is not a Logger makes invoke throw IllegalArgumentException, which
                // the outer catch rethrows.
                method.invoke(target);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Checked exceptions, such as a cause unwrapped above, leave here without a
            // declaration.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
