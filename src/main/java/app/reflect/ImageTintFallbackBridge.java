/*
 * Invokes a two-parameter applyTo(ImageView, String) on param1 by reflection and returns its
 * boolean. The Method is resolved against ImageHolder on the first call and kept in a static
 * field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the two-parameter applyTo(ImageView, String), with the ImageHolder supplied as param1.
 */
public class ImageTintFallbackBridge {
    private static Class clazz;
    private static Method method;

    public static boolean applyToImage(Object param1, Object param2, Object param3) throws Throwable {
        Method method = ImageTintFallbackBridge.method;

        if (method == null) {
            try {
                Class[] parameterTypes = new Class[2];

                parameterTypes[0] = FunctionDelegateComparator.classForName("android.widget.ImageView");
                parameterTypes[1] = FunctionDelegateComparator.classForName("java.lang.String");


                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder");
                method = ReflectUtil.findMethod(clazz, "applyTo", parameterTypes, Boolean.TYPE);

                method.setAccessible(true);
                ImageTintFallbackBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // Unlike in ImageTintBridge, the holder here is the receiver rather than an argument.
            // If param1 is not an instance of the declaring class, invoke throws
            // IllegalArgumentException, and a null param1 gives NullPointerException; neither is
            // caught here, so both reach the caller.
            return (Boolean) method.invoke(param1, param2, param3);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
