package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflectively calls setContext(exMpT5) on a wYIx16 instance. The Method is looked up once and
 * then reused from targetMethod.
 */
public class ContextSetter3 {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * setContext(exMpT5):void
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
                    // The parameter class is loaded by name, so a missing exMpT5 also ends in
                    // NoClassDefFoundError.
                    Class[] paramTypes = new Class[] {
                            FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5")
                    };
                    Class returnType = void.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.wYIx16");
                    method = ReflectUtil.findMethod(clazz, "setContext", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // context must be an exMpT5 or null. A null receiver makes invoke throw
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
