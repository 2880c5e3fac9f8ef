/*
 * Calls a void addError(String) by reflection on e, passing arg, for the class whose name is given
 * to classForName. The class and method are resolved on the first successful call and held in the
 * static fields for reuse. Failures from resolution or from addError surface unwrapped through
 * rethrow, so the signature declares nothing.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code addError(String)}; the method is looked up once and cached.
 */
public class AddErrorTertiaryInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static void addError(Object e, Object arg) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // A ClassNotFoundException here is turned into NoClassDefFoundError below,
                    // keeping its message.
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.wDIh72");
                    method = ReflectUtil.findMethod(clazz, "addError", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                // e must be an instance of the resolved class, and arg must be a String or null.
                method.invoke(e, arg);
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
