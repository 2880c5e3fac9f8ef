/*
 * Hides the soft keyboard by calling KeyboardUtility.hideSoftKeyboard(EditText, Context) through
 * reflection. On the first call the method is resolved by name, both parameter types and a void
 * return, then cached in static fields. hideSoftKeyboard only forwards to invokeHideSoftKeyboard,
 * and any thrown error reaches the caller as is.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class KeyboardUtilityBridge {
    private static Method cachedMethod;
    private static Class targetClass;

    public static void invokeHideSoftKeyboard(Object page, Object row) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class param1 = FunctionDelegateComparator.classForName("android.widget.EditText");
                    Class param2 = FunctionDelegateComparator.classForName("android.content.Context");
                    // Void.TYPE makes the lookup require a void return.
                    Class result = Void.TYPE;
                    Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.KeyboardUtility");
                    targetClass = target;
                    method = ReflectUtil.findMethod(target, "hideSoftKeyboard", new Class[]{param1, param2}, result);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The order matters: page fills the EditText slot and row fills the Context slot,
                // as listed in the lookup.
                Object[] obj = {page, row};
                // targetClass serves as the receiver, which Method.invoke ignores for a static
                // method. The void call returns null, and that value is dropped.
                method.invoke(targetClass, obj);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // Also covers the NoClassDefFoundError from a failed lookup, which is rethrown without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void hideSoftKeyboard(Object page, Object row) {
        invokeHideSoftKeyboard(page, row);
    }
}
