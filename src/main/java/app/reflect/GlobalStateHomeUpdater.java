/*
 * Tells a GlobalState instance that a home was created or updated, by reflectively calling its
 * void setter that takes one HomeDomainModel. The setter is looked up on first use and cached.
 * setNewHomeCreatedOrUpdated is a second entry point that forwards to
 * notifyNewHomeCreatedOrUpdated.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class GlobalStateHomeUpdater {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void notifyNewHomeCreatedOrUpdated(Object globalState, Object home) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.GlobalState");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "setNewHomeCreatedOrUpdated", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.domain.HomeDomainModel")}, Void.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Varargs wraps the single home argument into an Object array. Because the setter
                // is void, invoke returns null, and that value is discarded. A home that is not a
                // HomeDomainModel makes invoke throw IllegalArgumentException.
                method.invoke(globalState, home);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // Exceptions thrown by the setter come out here with their original type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static void setNewHomeCreatedOrUpdated(Object globalState, Object home) {
        notifyNewHomeCreatedOrUpdated(globalState, home);
    }
}
