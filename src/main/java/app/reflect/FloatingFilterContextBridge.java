/*
 * Fetches the Context of a FloatingFilterZoomOutOverlay object by calling its getContext() through
 * a cached reflective Method. The Context return type is itself loaded by name and handed to
 * ReflectUtil.findMethod along with the method name and an empty parameter list.
 */
package app.reflect;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FloatingFilterContextBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static Context getFloatingFilterContext(Object overlayView) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class returnType = FunctionDelegateComparator.classForName("android.content.Context");
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay");
                method = ReflectUtil.findMethod(cachedClass, "getContext", new Class[0], returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The cast checks the result at run time; a null result passes through as null.
            return (Context) method.invoke(overlayView);
        } catch (InvocationTargetException ex) {
            // Rethrowing the cause lets callers handle the target method's own exception directly.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
