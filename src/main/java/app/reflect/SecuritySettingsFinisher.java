package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for ActivitySecuritySettings.finish()
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class SecuritySettingsFinisher {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * @param activitySecuritySettings Instance of ActivitySecuritySettings
     */
    public static void finish(Object activitySecuritySettings) {
        // Failures from the lookup, from invoke and from finish itself are all rethrown unchanged
        // by the outer catch.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    Class returnType = void.class;
                    // A missing class becomes NoClassDefFoundError carrying only the message of
                    // the ClassNotFoundException.
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
                    method = ReflectUtil.findMethod(clazz, "finish", new Class[]{}, returnType);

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
                // A null instance makes invoke throw NullPointerException.
                method.invoke(activitySecuritySettings);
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
        // Generic erasure lets any throwable escape without being declared.
        throw (T) thrown;
    }
}
