/*
 * Invokes addInfo(String) by reflection on e, for the class named in the classForName call,
 * passing arg through as the message. The class and method are looked up on the first successful
 * call and kept in the static fields. Any throwable from the lookup or from addInfo is passed on
 * unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code addInfo(String)}; the method is looked up once and cached.
 */
public class AddInfoTertiaryInvoker {

    /**
     * Both are written together at the end of a successful lookup and stay null if it fails.
     */
    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static void addInfo(Object e, Object arg) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.wDIh72");
                    method = ReflectUtil.findMethod(clazz, "addInfo", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                // e must be an instance of the looked-up class, and arg may be a String or null.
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
