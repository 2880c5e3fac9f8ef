/*
 * Hides the soft keyboard for an Activity by calling KeyboardUtility.hideSoftKeyboard(Activity)
 * through reflection. The first call resolves the class and the method, makes the method
 * accessible and caches it in a static field. Exceptions from the lookup or from the call are
 * rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class KeyboardHider {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static void hideSoftKeyboard(Object activity) {
        try {
            Class targetClass = KeyboardHider.targetClass;
            Method targetMethod = KeyboardHider.targetMethod;
            // The static field is written only after every lookup step succeeds, so a failure
            // leaves it null and the lookup runs again on the next call.
            if (targetMethod == null) {
                try {
                	targetClass = KeyboardHider.targetClass = classForName("com.telmetia.leopard.utilities.KeyboardUtility");
                    targetMethod = ReflectUtil.findMethod(targetClass, "hideSoftKeyboard", new Class[] { classForName("android.app.Activity") }, void.class);
                    targetMethod.setAccessible(true);
                    KeyboardHider.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Class object is passed as the receiver, and Method.invoke ignores the
                // receiver when the target method is static. activity must be an Activity or null.
                targetMethod.invoke(targetClass, new Object[] {activity});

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
        // T resolves to RuntimeException at the call site, and the erased cast never fails, so
        // checked exceptions escape undeclared.
        throw (T) thrown;
    }
}
