/*
 * Applies drawer-item theming to a view by reflectively calling the themeDrawerItem method of
 * DrawerUIUtils with a Context, a View, an int color and a boolean flag. The Method is resolved by
 * exact signature on the first call, cached, and invoked with the owner class as receiver.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ItemThemer {
    private static Class targetClass;

    private static Method targetMethod;

    public static void themeDrawerItem(Object thizz, Object view, int color, boolean animated) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The first declared parameter is a Context, so thizz must be a Context
                    // instance.
                    Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("android.content.Context"),
                            FunctionDelegateComparator.classForName("android.view.View"),
                            Integer.TYPE, Boolean.TYPE};
                    Class returnType = Void.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.util.DrawerUIUtils");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "themeDrawerItem", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The int and boolean are boxed for invoke, which unboxes them to match
                // Integer.TYPE and Boolean.TYPE.
                method.invoke(targetClass, new Object[]{thizz, view, Integer.valueOf(color), Boolean.valueOf(animated)});
            } catch (InvocationTargetException e) {
                // Passes on the exception themeDrawerItem threw instead of its reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
