/*
 * Calls logback's LoggerContext.resetListenersExceptResetResistant on a given context object
 * through reflection. The method is resolved on first use and cached, and it is made accessible so
 * that its access level does not block the call. Failures propagate unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListenerResetBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void resetListeners(Object obj) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[0];
                    cls = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
                    targetClass = cls;
                    method = ReflectUtil.findMethod(cls, "resetListenersExceptResetResistant", clsArr, Void.TYPE);
                    // setAccessible runs once, before caching, so every later invoke uses the
                    // already-opened Method.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj is the receiver and must be a LoggerContext. The null that invoke returns
                // for a void method is ignored.
                method.invoke(obj);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
