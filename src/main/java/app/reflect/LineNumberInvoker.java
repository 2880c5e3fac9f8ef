/*
 * Calls getLineNumber(InterpretationContext) on e by reflection, against logback's
 * StatusListenerAction, passing args as the single context argument, and returns the int result.
 * The class and method are looked up on the first call and cached in the static fields. Any
 * exception from the lookup or from getLineNumber reaches the caller in its original type,
 * undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code getLineNumber}; the method is looked up once and cached.
 */
public class LineNumberInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static int lineNumberOf(Object e, Object args) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.StatusListenerAction");
                    // The parameter type is loaded through the same classForName helper as the
                    // owning class, so a missing InterpretationContext also ends in
                    // NoClassDefFoundError.
                    method = ReflectUtil.findMethod(clazz, "getLineNumber", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext")}, int.class);
                    method.setAccessible(true);
                    targetMethod = method;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                // The Integer that invoke returns is unboxed to the int result.
                return ((Integer) method.invoke(e, args));
            } catch (InvocationTargetException ite) {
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
