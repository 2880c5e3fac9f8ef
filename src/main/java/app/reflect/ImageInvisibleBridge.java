/*
 * Reflectively calls a void applyToOrSetInvisible on ImageHolder with a holder, an ImageView and a
 * String. On the first call the Method is looked up by name and exact parameter types, made
 * accessible, and stored in a static field that later calls reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the static applyToOrSetInvisible(ImageHolder, ImageView, String). It has the same argument
 * layout as ImageGoneBridge.
 */
public class ImageInvisibleBridge {
    private static Class clazz;
    private static Method method;

    public static void applyToOrSetInvisible(Object param1, Object param2, Object param3) throws Throwable {
        // Copying the static field to a local means a concurrent first call that stores its own
        // Method cannot change which one this call invokes.
        Method method = ImageInvisibleBridge.method;

        if (method == null) {
            try {
                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.widget.ImageView");
                parameterTypes[2] = FunctionDelegateComparator.classForName("java.lang.String");

                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder");
                method = ReflectUtil.findMethod(clazz, "applyToOrSetInvisible", parameterTypes, Void.TYPE);

                method.setAccessible(true);
                ImageInvisibleBridge.method = method;

            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] args = new Object[3];

            args[0] = param1;
            args[1] = param2;
            args[2] = param3;
            // clazz is ignored as the receiver for a static method; args carries the holder, the
            // view and the string in declared order.
            method.invoke(clazz, args);
            return;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
