/*
 * Calls a no-argument method on a view model object by reflection, caching the found Method in a
 * static field after the first successful lookup. The lookup asks for a void return type and the
 * wrapper returns nothing, so a caller gets only the call's effects, and any exception it throws,
 * via rethrow.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class NoMappedHomesBazaarVoiceQuery {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static void shouldDisplayBazaarVoicePopup(Object obj) {
        try {
            if (cachedMethod == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.view_model.map.NoMappedHomesViewModel");
                    Method method = findMethod(
                        cachedClass,
                        "shouldDisplayBazaarVoicePopup",
                        new Class[]{
                     },
                        Void.TYPE
                    );
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj must be an instance of the view model class, or invoke rejects it.
                cachedMethod.invoke(obj
                        );
            } catch (java.lang.reflect.InvocationTargetException e) {
                // The cause is the target method's own exception, which then passes through
                // rethrow unchanged.
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
