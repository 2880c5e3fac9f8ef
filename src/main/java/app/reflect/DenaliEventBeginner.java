/*
 * Obtains a DenaliRemoteEvent from that class's no-argument begin method by reflection. The first
 * call resolves DenaliRemoteEvent by name, finds begin with that same type as its return type,
 * makes it accessible and caches it. Later calls reuse the cached Method.
 */
package app.reflect;

import com.telmetia.leopard.event_bus.events.DenaliRemoteEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * 通过 DenaliRemoteEvent 的 begin 方法开始一个事件。
 */
public class DenaliEventBeginner {

    private static Class clazz;
    private static Method method;

    public static DenaliRemoteEvent begin() {
        try {
            Class type = clazz;
            Method meth = method;
            if (meth == null) {
                try {
                    Class[] params = new Class[0];
                    // The declaring class and the return type are the same, so the same name is
                    // resolved twice.
                    Class type2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.DenaliRemoteEvent");
                    meth = ReflectUtil.findMethod(clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.DenaliRemoteEvent"), "begin", params, type2);
                    meth.setAccessible(true);
                    method = meth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // clazz, set on the first call, is only a placeholder receiver, which
                // Method.invoke ignores when the target is static.
                return (DenaliRemoteEvent) meth.invoke(clazz, new Object[0]);
            } catch (InvocationTargetException e) {
                // Exceptions from begin reach the caller unwrapped.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // 不声明受检异常，原样抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
