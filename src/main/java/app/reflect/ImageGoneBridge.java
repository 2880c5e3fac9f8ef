/*
 * Reflectively calls a void applyToOrSetGone on ImageHolder with a holder, an ImageView and a
 * String. The Method is resolved on first use and cached in a static field. Failures inside the
 * target reach the caller as the target's own exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the static applyToOrSetGone(ImageHolder, ImageView, String). The ImageHolder is passed as the first
 * argument, not as the receiver.
 */
public class ImageGoneBridge {
    private static Class clazz;
    private static Method method;

    public static void applyToOrSetGone(Object param1, Object param2, Object param3) throws Throwable {
        Method method = ImageGoneBridge.method;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.widget.ImageView");
                parameterTypes[2] = FunctionDelegateComparator.classForName("java.lang.String");

                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder");
                method = ReflectUtil.findMethod(clazz, "applyToOrSetGone", parameterTypes, Void.TYPE);

                method.setAccessible(true);
                ImageGoneBridge.method = method;
            } catch (ClassNotFoundException e) {
                // A class missing at runtime becomes a NoClassDefFoundError, an unchecked Error,
                // and the original message is kept.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] args = new Object[3];
            args[0] = param1;
            args[1] = param2;
            args[2] = param3;
            // Passing clazz rather than a holder instance works only for a static target, since
            // invoke then ignores the receiver; the holder travels in args[0].
            method.invoke(clazz, args);
            return;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
