package app.reflect;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for ActivitySecuritySettings.findViewById()
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class SecuritySettingsViewFinder {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * @param activitySecuritySettings Instance of ActivitySecuritySettings
     * @param viewId Resource ID of the view to find
     * @return The View returned by findViewById
     */
    public static View findView(Object activitySecuritySettings, int viewId) {
        // The single outer catch turns every failure, checked or not, into an undeclared rethrow
        // of the same object.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{int.class};
                    // The return type passed to findMethod is View, which is what the cast below
                    // relies on.
                    Class returnType = FunctionDelegateComparator.classForName("android.view.View");
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
                    method = ReflectUtil.findMethod(clazz, "findViewById", parameterTypes, returnType);

                    // Skip Java access checks
                    method.setAccessible(true);

                    // Cache for subsequent calls
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            // Invoke the method, unwrapping the reflective exceptions
            try {
                // Activity.findViewById returns null when no view has that ID; the cast lets null
                // through, so callers must check it.
                return (View) method.invoke(activitySecuritySettings, viewId);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without the compiler requiring it to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the argument unchanged; the declared RuntimeException return type is never
        // produced.
        throw (T) thrown;
    }
}
