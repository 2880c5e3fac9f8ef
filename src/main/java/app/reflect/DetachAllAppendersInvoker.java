/*
 * Calls the no-argument detachAndStopAllAppenders() on nc by reflection, against logback's
 * AppenderAttachableImpl. The class and method are found on the first call and cached in the
 * static fields for later calls. Anything the lookup or the method throws reaches the caller in
 * its own type, undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code detachAndStopAllAppenders()}; the method is looked up once and cached.
 */
public class DetachAllAppendersInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static void detachAllAppenders(Object nc) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.AppenderAttachableImpl");
                    // The empty Class array selects the overload with no parameters.
                    method = ReflectUtil.findMethod(clazz, "detachAndStopAllAppenders", new Class[]{}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                // nc is the receiver, and since the method has no parameters, no further arguments
                // are passed.
                method.invoke(nc);
            } catch (InvocationTargetException ite) {
                // An exception from inside detachAndStopAllAppenders is unwrapped here and
                // rethrown as itself.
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
