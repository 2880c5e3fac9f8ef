/*
 * Reads an int image resource by reflectively calling getImageResource(AppLayoutView) on a
 * supplied AppViewLayoutSelectionHelper instance, resolving and caching the method on first use.
 * It declares throws Throwable instead of rethrowing through a helper, so callers must catch or
 * declare Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Replaces: AppViewLayoutSelectionHelper.getImageResource(AppLayoutView)
 */
public class ImageResourceReader {
    private static Class selectionHelperClassForRead;
    private static Method getImageResourceMethod;

    public static int getImageResource(Object selectionHelperObj, Object appLayoutView)
            throws Throwable {
        if (ImageResourceReader.getImageResourceMethod == null) {
            try {
                final Class[] types = new Class[1];
                types[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.enums.AppLayoutView");
                final Class returnType = int.class;

                ImageResourceReader.selectionHelperClassForRead = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.AppViewLayoutSelectionHelper");

                final Method method =
                        ReflectUtil.findMethod(ImageResourceReader.selectionHelperClassForRead, "getImageResource",
                                types, returnType);

                method.setAccessible(true);
                ImageResourceReader.getImageResourceMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class is turned into NoClassDefFoundError with the same message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The receiver is the caller's helper instance, not the cached class. invoke boxes the
            // int result and the cast unboxes it.
            return (int) ImageResourceReader.getImageResourceMethod.invoke(selectionHelperObj, appLayoutView);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Alias that forwards both arguments unchanged.
     */
    public static int imageResourceFor(Object selectionHelperObj, Object appLayoutView) throws Throwable {
        return getImageResource(selectionHelperObj, appLayoutView);
    }
}
