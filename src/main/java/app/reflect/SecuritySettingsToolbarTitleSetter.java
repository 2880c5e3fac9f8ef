package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for ActivitySecuritySettings.setSenseToolbarTitle()
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class SecuritySettingsToolbarTitleSetter {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * @param activitySecuritySettings Instance of ActivitySecuritySettings
     * @param titleResId Resource ID of the title string to display
     */
    public static void setToolbarTitle(Object activitySecuritySettings, int titleResId) {
        // Every failure is rethrown unchanged by the outer catch, including NoClassDefFoundError
        // from a failed lookup and the exception thrown inside setSenseToolbarTitle.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                // Nothing is cached until the lookup and setAccessible both succeed, so a failed
                // first call is retried on the next one.
                try {
                    Class[] parameterTypes = new Class[]{int.class};
                    Class returnType = void.class;
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
                    method = ReflectUtil.findMethod(clazz, "setSenseToolbarTitle", parameterTypes, returnType);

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
                // titleResId is boxed to Integer here, and invoke unboxes it again for the int
                // parameter.
                method.invoke(activitySecuritySettings, titleResId);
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
        // The erased cast lets a checked throwable pass without a throws clause. The caller writes
        // "throw rethrow(...)" so the compiler sees the branch end.
        throw (T) thrown;
    }
}
