/*
 * Queries isInEditMode() on a CustomScrollView object through a Method that is resolved once and
 * cached in static fields. The method declares throws Throwable, so checked exceptions from the
 * target pass straight to the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CustomScrollViewEditModeBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean isCustomScrollViewInEditMode(Object view) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CustomScrollView");
                method = ReflectUtil.findMethod(cachedClass, "isInEditMode", new Class[0], boolean.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                // NoClassDefFoundError is unchecked and carries the original message, so a missing
                // class fails the call as an Error.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            return (boolean) method.invoke(view);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
