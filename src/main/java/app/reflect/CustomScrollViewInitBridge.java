/*
 * Runs init(Context) on a CustomScrollView object by reflection, passing appContext as the single
 * argument. The Method is resolved on first use and kept in a static field. Exceptions from the
 * target are unwrapped and propagate through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CustomScrollViewInitBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void initCustomScrollView(Object targetView, Object appContext) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.content.Context")};
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CustomScrollView");
                method = ReflectUtil.findMethod(cachedClass, "init", parameterTypes, void.class);
                method.setAccessible(true);
                // Assigned last, so a cached Method has already had setAccessible(true) applied.
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // targetView must be a CustomScrollView instance, or invoke throws
            // IllegalArgumentException, which is not caught here.
            method.invoke(targetView, appContext);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
