/*
 * Calls addWarn(String) by reflection on e, a logback StatusListenerAction, with arg as the
 * warning text. The first call resolves the class and method and caches them in the static fields,
 * so later calls skip the lookup. Exceptions from either step reach the caller in their original
 * type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code addWarn(String)}; the method is looked up once and cached.
 */
public class AddWarnInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static void addWarn(Object e, Object arg) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            // Testing the local copy keeps the check and the later invoke on a single read of the
            // field.
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.StatusListenerAction");
                    // The array holds the single String parameter type, and void.class is passed
                    // as the return type.
                    method = ReflectUtil.findMethod(clazz, "addWarn", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, void.class);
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
                // Callers therefore see exactly what addWarn threw, not an
                // InvocationTargetException.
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
