/*
 * Returns the String from getText() on e by reflection, against logback's BodyEvent. The class and
 * method are resolved on the first call and cached in the static fields for every later call.
 * Failures from the lookup or from getText reach the caller in their original type, undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code getText()}; the method is looked up once and cached.
 */
public class TextAccessor {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static String getText(Object e) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.event.BodyEvent");
                    // The empty Class array picks the no-argument getText, and String is the
                    // expected return type.
                    method = ReflectUtil.findMethod(clazz, "getText", new Class[]{}, FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    targetMethod = method;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                // The cast turns invoke's Object back into the String that getText returns.
                return ((String) method.invoke(e));
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow never returns normally; the throw keyword here only ends the branch for the
            // compiler.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
