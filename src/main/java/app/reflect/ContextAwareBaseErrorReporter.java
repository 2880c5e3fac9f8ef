package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Forwards to addError(String,Throwable) on a ContextAwareBase instance through reflection. The Method is
 * looked up once and kept in targetMethod for later calls.
 */
public class ContextAwareBaseErrorReporter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * addError(String,Throwable):void
     *
     */
    public static void reportError(Object appender, Object s, Object t) {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            // The lookup runs only while nothing is cached. A failed lookup stores nothing, so the
            // next call tries again.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")
                    };
                    Class returnType = void.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareBase");
                    method = ReflectUtil.findMethod(clazz, "addError", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(appender, s, t);
            } catch (InvocationTargetException e) {
                // The exception thrown by addError itself reaches the caller, not the reflective
                // wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Checked throwables escape here without being declared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
