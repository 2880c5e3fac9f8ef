/*
 * Reads the boolean result of isEffectivelyAdded() on e by reflection, against logback's
 * StatusListenerAction. The class and method are resolved on the first call and kept in the static
 * fields. Failures from the lookup or from the method itself reach the caller undeclared and in
 * their original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code isEffectivelyAdded()}; the method is looked up once and cached.
 */
public class EffectivelyAddedInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static boolean isEffectivelyAdded(Object e) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.StatusListenerAction");
                    // The primitive boolean.class is passed as the return type.
                    method = ReflectUtil.findMethod(clazz, "isEffectivelyAdded", new Class[]{}, boolean.class);
                    method.setAccessible(true);
                    targetMethod = method;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                // invoke boxes the primitive result into a Boolean, and the return statement
                // unboxes it; for example, a true result comes back as Boolean.TRUE and then as
                // true.
                return ((Boolean) method.invoke(e));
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
