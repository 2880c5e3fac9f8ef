package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for ActivitySecuritySettings_MembersInjector.injectMembers()
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class SecuritySettingsMembersInjector {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * @param activityMembersInjector Instance of ActivitySecuritySettings_MembersInjector
     * @param activitySecuritySettings Instance of ActivitySecuritySettings being injected
     */
    public static void injectMembers(Object activityMembersInjector, Object activitySecuritySettings) {
        // Every failure, including one thrown inside injectMembers, is rethrown unchanged through
        // the outer catch.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    // The parameter type is the activity class, not the injector class; the
                    // activity is the argument and the injector is the receiver.
                    Class securitySettingsClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
                    Class returnType = void.class;
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings_MembersInjector");
                    method = ReflectUtil.findMethod(clazz, "injectMembers", new Class[]{securitySettingsClass}, returnType);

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
                // The injector is the receiver and the activity is the sole argument. A null
                // injector makes invoke throw NullPointerException.
                method.invoke(activityMembersInjector, activitySecuritySettings);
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
        // Throws the argument unchanged; erasure keeps the compiler from demanding a throws
        // clause.
        throw (T) thrown;
    }
}
