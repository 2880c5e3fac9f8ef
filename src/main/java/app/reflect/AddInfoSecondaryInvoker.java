/*
 * Calls a void addInfo(String) by reflection on e, for the class named in the classForName call,
 * with arg as the message. The first successful call caches the class and method in the static
 * fields, and each later call invokes the cached method directly. Errors from the lookup or from
 * addInfo leave in their original type, with nothing declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code addInfo(String)}; the method is looked up once and cached.
 */
public class AddInfoSecondaryInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static void addInfo(Object e, Object arg) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.llAhp7");
                    method = ReflectUtil.findMethod(clazz, "addInfo", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, void.class);
                    // Lets the call go through even when addInfo is not public.
                    method.setAccessible(true);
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
            // rethrow is generic in T, which is inferred here as RuntimeException, so checked
            // exceptions pass without a throws clause.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
