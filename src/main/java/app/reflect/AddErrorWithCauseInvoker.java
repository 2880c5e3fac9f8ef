/*
 * Calls addError(String, Throwable) by reflection on e, a logback StatusListenerAction, passing
 * arg as the message and ex as the cause. The class and the two-parameter method are resolved only
 * on the first call, and the results are kept in the static fields. Exceptions thrown by
 * resolution or by addError propagate in their original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code addError(String, Throwable)}; the method is looked up once and cached.
 */
public class AddErrorWithCauseInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static void addError(Object e, Object arg, Object ex) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.StatusListenerAction");
                    // The parameter types are given in call order, String then Throwable, matching
                    // arg and ex at invoke.
                    method = ReflectUtil.findMethod(clazz, "addError", new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                method.invoke(e, arg, ex);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow never returns; the throw keyword only tells the compiler that this branch
            // ends here.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
