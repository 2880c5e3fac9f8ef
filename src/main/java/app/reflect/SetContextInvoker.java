/*
 * Calls setContext on e by reflection, passing context as its one argument, for the classes named
 * in the classForName calls. The owning class and the parameter type are both resolved on the
 * first call, and the method is then cached in the static fields. NoSuchMethodException is
 * declared for callers, while any throwable from the lookup or from setContext still reaches them
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code setContext}; the method is looked up once and cached.
 */
public class SetContextInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static void setContext(Object e, Object context) throws NoSuchMethodException {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.bAFgX0.nkiYN2");
                    // The parameter type is also loaded by name, so its absence also becomes
                    // NoClassDefFoundError.
                    method = ReflectUtil.findMethod(clazz, "setContext", new Class[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5")}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                // context must be an instance of the parameter type resolved above, or null.
                method.invoke(e, context);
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
