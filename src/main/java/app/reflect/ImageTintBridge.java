/*
 * Calls a three-parameter applyTo on ImageHolder by reflection, passing the holder, an ImageView
 * and a String, and returns its boolean. The Method is resolved once and cached. It stays separate
 * from ImageTintFallbackBridge's because each class keeps its own static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the static applyTo(ImageHolder, ImageView, String) and returns its boolean.
 */
public class ImageTintBridge {
    private static Class clazz;
    private static Method method;

    public static boolean applyToImage(Object param1, Object param2, Object param3) throws Throwable {
        Method method = ImageTintBridge.method;

        if (method == null) {
            try {
                Class[] parameterTypes = new Class[3];
                // Taking ImageHolder as a parameter distinguishes this overload from the two-parameter
                // applyTo used by ImageTintFallbackBridge.
                parameterTypes[0] = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.widget.ImageView");
                parameterTypes[2] = FunctionDelegateComparator.classForName("java.lang.String");


                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder");
                // Boolean.TYPE, the primitive boolean class, is passed as the expected return type
                // alongside the parameter list.
                method = ReflectUtil.findMethod(clazz, "applyTo", parameterTypes, Boolean.TYPE);

                method.setAccessible(true);
                ImageTintBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] args = new Object[3];

            args[0] = param1;
            args[1] = param2;
            args[2] = param3;
            // The holder travels as args[0] and clazz fills the receiver slot, which invoke
            // ignores for a static method; the boxed Boolean result is unboxed on return.
            return (Boolean) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
