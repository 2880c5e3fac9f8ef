/*
 * Loads a Bitmap from a Uri within size limits by reflectively calling loadBitmapFromUri(Uri, int,
 * int) on an ImageLoader object. The first call resolves the parameter types, return type and
 * target class by name, then caches the accessible Method; later calls only invoke it. Exceptions
 * from the loader are unwrapped and, like lookup failures, escape unchecked through rethrow.
 */
package app.reflect;

import android.graphics.Bitmap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ImageUriBitmapLoader {

    private static Class targetClass;
    private static Method targetMethod;

    public static Bitmap loadBitmapFromUri(Object thisContext, Object imageUri, int maxWidth, int maxHeight) {
        try {
            Class targetClz = targetClass;
            Method targetMeth = targetMethod;

            if (targetMeth == null) {
                try{
                    Class[] argumentClasses = new Class[]{
                            FunctionDelegateComparator.classForName("android.net.Uri"),
                            Integer.TYPE,
                            Integer.TYPE
                    };

                    // Bitmap is loaded by name too, so findMethod gets the exact return type to
                    // match along with the three parameter types.
                    Class returnedClass = FunctionDelegateComparator.classForName("android.graphics.Bitmap");

                    targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.media_utilities.ImageLoader");
                    targetClass = targetClz;
                    targetMeth = ReflectUtil.findMethod(targetClz, "loadBitmapFromUri", argumentClasses, returnedClass);

                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // thisContext is the receiver, not a parameter; imageUri, maxWidth and maxHeight
                // fill the Uri, int and int slots, with the ints boxed for invoke. A null result
                // passes the Bitmap cast as null.
                return (Bitmap)targetMeth.invoke(thisContext, imageUri, maxWidth, maxHeight);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
