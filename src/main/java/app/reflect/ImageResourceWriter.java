/*
 * Calls updateImageResource(AppLayoutView) on a given AppViewLayoutSelectionHelper object by
 * reflection. The void method is found by name, parameter and return type on the first call and
 * then cached. The method declares throws Throwable and passes on the target's own exception
 * without wrapping it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Replaces: AppViewLayoutSelectionHelper.updateImageResource(AppLayoutView)
 */
public class ImageResourceWriter {
    private static Class selectionHelperClassForWrite;
    /**
     * Null until a full lookup succeeds; a failed lookup keeps it null, so the next call tries
     * again.
     */
    private static Method updateImageResourceMethod;

    public static void updateImageResource(Object selectionHelperObj, Object appLayoutView)
            throws Throwable {
        if (ImageResourceWriter.updateImageResourceMethod == null) {
            try {
                final Class[] types = new Class[1];
                types[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.enums.AppLayoutView");
                final Class returnType = void.class;

                ImageResourceWriter.selectionHelperClassForWrite = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.AppViewLayoutSelectionHelper");

                final Method method =
                        ReflectUtil.findMethod(ImageResourceWriter.selectionHelperClassForWrite, "updateImageResource",
                                types, returnType);

                method.setAccessible(true);
                ImageResourceWriter.updateImageResourceMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class is rethrown as an Error carrying the original message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // Any result of invoke is discarded, since the target is looked up as returning void.
            ImageResourceWriter.updateImageResourceMethod.invoke(selectionHelperObj, appLayoutView);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
