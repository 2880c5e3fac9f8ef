/*
 * Sets the bounding box on a QrCodeOverlayView by reflectively calling setBoundingBox(Rect). On
 * the first call the Method is resolved from the view class by name, Rect parameter and void
 * return, then reused afterwards. Any throwable, from the lookup or from the setter, reaches the
 * caller unchanged without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QrCodeOverlayBridge {
    private static Method cachedMethod;
    private static Class targetClass;

    public static void invokeSetBoundingBox(Object page, Object row) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The only parameter type is android.graphics.Rect.
                    Class param = FunctionDelegateComparator.classForName("android.graphics.Rect");
                    Class result = Void.TYPE;
                    Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.dialogs.QrCodeOverlayView");
                    targetClass = target;
                    method = ReflectUtil.findMethod(target, "setBoundingBox", new Class[]{param}, result);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // page is the overlay view receiver and row is the Rect. A non-Rect row makes
                // invoke throw IllegalArgumentException, which the outer catch rethrows.
                method.invoke(page, row);
            } catch (InvocationTargetException e) {
                // Unwraps the exception so callers see the setter's own exception.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
