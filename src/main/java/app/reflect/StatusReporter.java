package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflectively calls addStatus(Status) on a ContextAwareBase instance. The Method is resolved once and
 * cached.
 */
public class StatusReporter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * addStatus(Status):void
     *
     */
    public static void reportStatus(Object appender, Object statusItem) {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            if (method == null) {
                try {
                    // The parameter type is also loaded by name, so a missing Status class ends in
                    // NoClassDefFoundError as well.
                    Class[] paramTypes = new Class[] {
                            FunctionDelegateComparator.classForName("ch.qos.logback.core.status.Status")
                    };
                    Class returnType = void.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareBase");
                    method = ReflectUtil.findMethod(clazz, "addStatus", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // statusItem must be an Status or null. Any other type makes invoke throw
                // IllegalArgumentException, which propagates unchanged.
                method.invoke(appender, statusItem);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Checked throwables pass through undeclared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
