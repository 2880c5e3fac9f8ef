/*
 * Sets the progress of a CustomSeekBar object by reflectively calling setProgress(int), looking
 * the Method up once and caching it statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CustomSeekBarProgressBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setCustomSeekBarProgress(Object seekBarView, int progress) throws Throwable {
        Method method = cachedMethod;
        // No locking guards the cache, so concurrent first calls may each resolve the Method; the
        // last assignment wins.
        if (method == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CustomSeekBar");
                method = ReflectUtil.findMethod(cachedClass, "setProgress", new Class[]{int.class}, void.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // progress is boxed to Integer for invoke and unboxed to int for setProgress.
            method.invoke(seekBarView, progress);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
