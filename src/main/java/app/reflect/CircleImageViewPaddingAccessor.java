/*
 * Reads getPaddingBottom() from a CircleImageView object by reflection and returns it as an int.
 * The Method is looked up once, made accessible and cached. Failures are rethrown unchecked
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CircleImageViewPaddingAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static int getCircleImagePaddingBottom(Object circleImageView) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // cachedClass is assigned before findMethod, so it can stay set while
                    // cachedMethod is still null after a failed lookup.
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CircleImageView");
                    method = ReflectUtil.findMethod(cachedClass, "getPaddingBottom", new Class[0], int.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // invoke returns a boxed Integer, which the cast unboxes.
                return (int) method.invoke(circleImageView);
            } catch (InvocationTargetException ex) {
                // Unwraps the reflection wrapper so the caller gets the exception thrown by
                // getPaddingBottom itself.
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
        throw (T) thrown;
    }
}
