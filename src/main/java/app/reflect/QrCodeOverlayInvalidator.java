/*
 * Calls invalidate, a no-argument void method of QrCodeOverlayView, on a given object through a
 * Method that is resolved once and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class QrCodeOverlayInvalidator {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Declares throws Throwable, so unwrapped exceptions leave directly and no rethrow helper is
     * needed; a null or wrongly typed object makes Method.invoke throw.
     */
    public static void invalidate(Object object) throws Throwable {
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.dialogs.QrCodeOverlayView");
                method = ReflectUtil.findMethod(targetClass, "invalidate", new Class[0], Void.TYPE);
                method.setAccessible(true);
                // Stored last, so a lookup that fails part-way is retried on the next call.
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            method.invoke(object, new Object[0]);
            return;
        } catch (InvocationTargetException e) {
            // Rethrows the exception invalidate itself raised, unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
