/*
 * Looks up a child view of a HomeMarker object by id, calling findViewById(int) reflectively and
 * returning the result as a View. The View return type is loaded by name for the lookup, and the
 * Method is cached after the first resolution.
 */
package app.reflect;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeMarkerViewFinder {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static View findHomeMarkerViewById(Object homeMarker, int viewId) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class returnType = FunctionDelegateComparator.classForName("android.view.View");
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker");
                method = ReflectUtil.findMethod(cachedClass, "findViewById", new Class[]{int.class}, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // viewId is boxed for invoke; a null lookup result passes through the View cast as
            // null.
            return (View) method.invoke(homeMarker, viewId);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
