/*
 * Calls addInfo(String) by reflection on e, a logback StatusListenerAction, passing arg as the
 * message. The class and method are resolved on the first call and reused from the static fields
 * afterwards. The method declares NoSuchMethodException, so callers must handle it, yet any
 * throwable, checked or not, can still reach them through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code addInfo(String)}; the method is looked up once and cached.
 */
public class AddInfoInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static void addInfo(Object e, Object arg) throws NoSuchMethodException {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // If this class cannot be found, the call ends in NoClassDefFoundError
                    // carrying the same message.
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.StatusListenerAction");
                    method = ReflectUtil.findMethod(clazz, "addInfo", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, void.class);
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
                // Rethrows addInfo's own exception, not the reflective wrapper.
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
        // The cast is erased at runtime, so no ClassCastException occurs and thrown leaves exactly
        // as it was passed.
        throw (T) thrown;
    }
}
