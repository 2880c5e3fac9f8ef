package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflectively calls setContext(Context) on a ContextAwareBase instance. The Method is looked up once and
 * then reused from targetMethod.
 */
public class ContextAwareBaseContextSetter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * setContext(Context):void
     *
     */
    public static void setContext(Object o, Object context) {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            if (method == null) {
                try {
                    // The parameter class is loaded by name, so a missing Context also ends in
                    // NoClassDefFoundError.
                    Class[] paramTypes = new Class[] {
                            FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")
                    };
                    Class returnType = void.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareBase");
                    method = ReflectUtil.findMethod(clazz, "setContext", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // context must be an Context or null. A null receiver makes invoke throw
                // NullPointerException unwrapped.
                method.invoke(o, context);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Checked throwables escape undeclared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
