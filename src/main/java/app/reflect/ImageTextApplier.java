/*
 * Invokes the three-argument static applyTo(ImageHolder, ImageView, String) of the MaterialDrawer
 * ImageHolder by reflection and returns its boolean. It mirrors ImageApplier but keeps its own
 * cached Method, because the two overloads differ by the trailing String. @SneakyThrows lets
 * rethrown causes escape undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;
import lombok.SneakyThrows;

public class ImageTextApplier {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    /**
     * target, image and text fill the three parameters in order. A text that is neither a String
     * nor null makes invoke throw IllegalArgumentException.
     */
    @SneakyThrows
    public static boolean invokeApplyToWithText(Object target, Object image, Object text) {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder"), FunctionDelegateComparator.classForName("android.widget.ImageView"), FunctionDelegateComparator.classForName("java.lang.String")};
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ImageHolder");
                localMethod = ReflectUtil.findMethod(targetClass, "applyTo", parameterTypes, boolean.class);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // static method: the receiver is ignored
            return (Boolean) localMethod.invoke(targetClass, new Object[]{target,image,text});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
