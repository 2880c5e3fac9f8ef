/*
 * Invokes a void addError(String, Throwable) by reflection on e, for the class named in the
 * classForName call, with arg as the message and ex as the cause. The first successful call stores
 * the class and method in the static fields, and from then on each call goes straight to invoke.
 * Anything thrown along the way reaches the caller unchanged in type and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code addError(String, Throwable)}; the method is looked up once and cached.
 */
public class AddErrorWithCauseSecondaryInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static void addError(Object e, Object arg, Object ex) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            // A failed lookup leaves both fields null, so the next call tries again.
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.llAhp7");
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
                // For example, an IllegalStateException raised inside addError arrives here
                // wrapped and leaves as the IllegalStateException itself.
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
