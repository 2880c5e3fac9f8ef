/*
 * Invokes a void addWarn(String) by reflection on e, for the class named in the classForName call,
 * with arg as the message. The class and method are resolved once a call succeeds and are then
 * reused from the static fields. Failures, whether from the lookup or from addWarn, propagate
 * undeclared and unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code addWarn(String)}; the method is looked up once and cached.
 */
public class AddWarnSecondaryInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static void addWarn(Object e, Object arg) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // If this class cannot be found, the caller gets NoClassDefFoundError with the
                    // lookup's message.
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.llAhp7");
                    method = ReflectUtil.findMethod(clazz, "addWarn", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, void.class);
                    method.setAccessible(true);
                    // Stored only after setAccessible, so the cached method never needs that step
                    // again.
                    targetMethod = method;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                method.invoke(e, arg);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            // Catches everything, including the NoClassDefFoundError above, and passes it on as
            // is.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
