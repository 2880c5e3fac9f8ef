/*
 * Calls addError(String) by reflection on e, with arg as the message, against logback's
 * StatusListenerAction. The first call resolves the class and method into the static fields, and
 * later calls go straight to invoke. Any exception, checked or not, reaches the caller in its
 * original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code addError(String)}; the method is looked up once and cached.
 */
public class AddErrorInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static void addError(Object e, Object arg) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            // Only targetMethod is tested, so the lookup runs again on every call until one
            // succeeds.
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.StatusListenerAction");
                    method = ReflectUtil.findMethod(clazz, "addError", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, void.class);
                    method.setAccessible(true);
                    // Stored only after setAccessible succeeds, so a cached method is always ready
                    // to invoke.
                    targetMethod = method;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                method.invoke(e, arg);
            } catch (InvocationTargetException ite) {
                // Unwraps the throwable addError raised, so callers see it directly rather than
                // wrapped in InvocationTargetException.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
