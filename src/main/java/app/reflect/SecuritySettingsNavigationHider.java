package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for ActivitySecuritySettings.hideNavigation()
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class SecuritySettingsNavigationHider {
    /**
     * These two fields are read and written without synchronization. Two first calls at once may
     * each do the lookup, and each then stores an equivalent result.
     */
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * @param activitySecuritySettings Instance of ActivitySecuritySettings
     */
    public static void hideNavigation(Object activitySecuritySettings) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                // The fields are written only after every lookup step succeeds. A failed lookup
                // leaves them null, so the next call tries again.
                try {
                    Class returnType = void.class;
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
                    method = ReflectUtil.findMethod(clazz, "hideNavigation", new Class[]{}, returnType);

                    // Skip Java access checks
                    method.setAccessible(true);

                    // Cache for subsequent calls
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Only the message carries over; the ClassNotFoundException is not attached as
                    // the cause.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            // Invoke the method, unwrapping the reflective exceptions
            try {
                // invoke throws NullPointerException for a null instance; the outer catch rethrows
                // it unchanged.
                method.invoke(activitySecuritySettings);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Every failure leaves here as is, including the target's own exception, with no
            // InvocationTargetException wrapper and no checked declaration.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without the compiler requiring it to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. T is inferred as
        // RuntimeException at the call site, and the method never returns normally.
        throw (T) thrown;
    }
}
