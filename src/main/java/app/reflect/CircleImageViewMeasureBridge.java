/*
 * Invokes setMeasuredDimension(int, int) on a CircleImageView object by reflection. The Method is
 * resolved on the first call and cached in static fields. Every throwable from lookup or
 * invocation goes through rethrow, so callers see the original exception without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CircleImageViewMeasureBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setCircleImageMeasuredSize(Object circleImageView, int width, int height) {
        try {
            Method method = cachedMethod;
            // Null means no lookup has succeeded yet, so a failed lookup is retried on the next
            // call.
            if (method == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CircleImageView");
                    method = ReflectUtil.findMethod(cachedClass, "setMeasuredDimension", new Class[]{int.class, int.class}, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // Width and height are autoboxed to Integer and unboxed again by reflection.
                method.invoke(circleImageView, width, height);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged; the RuntimeException return
        // type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
