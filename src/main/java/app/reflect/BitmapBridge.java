/*
 * Invokes getBitmap on a holder object by reflection and returns the result cast to Bitmap. The
 * Method is looked up on first use and kept in a static field, so later calls skip the lookup. The
 * caller passes the receiver as param1.
 */
package app.reflect;

import android.graphics.Bitmap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument method getBitmap() on a ImageHolder and returns its Bitmap.
 */
public class BitmapBridge {
    private static Class clazz;
    private static Method method;

    public static Bitmap getBitmap(Object param1) throws Throwable {
        // The cached field is read once into a local, so the null check and the invoke use the
        // same Method even if another thread sets the field meanwhile.
        Method method = BitmapBridge.method;

        if (method == null) {
            try {
                Class[] parameterTypes = new Class[0];
                Class returnType = FunctionDelegateComparator.classForName("android.graphics.Bitmap");
                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder");
                method = ReflectUtil.findMethod(clazz, "getBitmap", parameterTypes, returnType);

                method.setAccessible(true);
                BitmapBridge.method = method;

            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            return (Bitmap) method.invoke(param1);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
