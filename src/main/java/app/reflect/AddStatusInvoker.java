/*
 * Forwards a Context and a Status to the static addStatus method of logback's
 * ConfigurationWatchListUtil through reflection. The Method is resolved once, made accessible and
 * kept in a static field, and later calls reuse it. Exceptions raised by addStatus reach the
 * caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddStatusInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static void invokeAddStatus(Object obj, Object statusItem) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                // The parameter types are listed as Context, then Status, so obj must be the
                // context and statusItem the status. targetClass is assigned inside this
                // expression, before the lookup runs.
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.ConfigurationWatchListUtil"), "addStatus", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.Context"), FunctionDelegateComparator.classForName("ch.qos.logback.core.status.Status")}, Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // static method; the receiver is ignored
            method.invoke(targetClass, new Object[]{obj, statusItem});
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
