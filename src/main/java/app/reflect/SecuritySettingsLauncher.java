/*
 * Starts the security settings screen by calling
 * ActivitySecuritySettings.startSecuritySettingsActivity(Activity) through reflection and returns
 * its boolean result. The first call locates the class and the method, makes the method accessible
 * and caches it in a static field. Exceptions from the lookup or from the call reach the caller
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class SecuritySettingsLauncher {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static boolean startSecuritySettingsActivity(Object activity) {
        try {
            Class targetClass = SecuritySettingsLauncher.targetClass;
            Method targetMethod = SecuritySettingsLauncher.targetMethod;
            // A lookup that throws leaves the static field null, because the field is written
            // last, so the next call repeats the lookup.
            if (targetMethod == null) {
                try {
                	targetClass = SecuritySettingsLauncher.targetClass = classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
                    targetMethod = ReflectUtil.findMethod(targetClass, "startSecuritySettingsActivity", new Class[] { classForName("android.app.Activity") }, boolean.class);
                    targetMethod.setAccessible(true);
                    SecuritySettingsLauncher.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Class object is passed as the receiver, and invoke ignores the receiver for
                // a static method. The Boolean it returns is unboxed by the cast.
                return (Boolean) targetMethod.invoke(targetClass, new Object[] {activity});

            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T resolves to RuntimeException at the call site, and erasure means the cast never fails,
        // so the original throwable propagates.
        throw (T) thrown;
    }
}
