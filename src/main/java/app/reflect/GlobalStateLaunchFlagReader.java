/*
 * Reads the flag that says whether the default home view may be shown on launch, by reflectively
 * calling a no-argument boolean getter on a GlobalState instance. The getter is resolved once and
 * kept in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class GlobalStateLaunchFlagReader {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean canShowDefaultHomeViewOnLaunch(Object globalState) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.GlobalState");
                    cachedClass = cls;
                    // Boolean.TYPE names the primitive boolean return type, not the Boolean
                    // wrapper class.
                    method = ReflectUtil.findMethod(cls, "getCanShowDefaultHomeViewOnLaunch", new Class[0], Boolean.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Invoke returns the primitive result boxed as a Boolean, which is unboxed here. A
                // null globalState makes invoke throw NullPointerException, which propagates
                // through sneakyThrow.
                return ((Boolean) method.invoke(globalState, new Object[0])).booleanValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
