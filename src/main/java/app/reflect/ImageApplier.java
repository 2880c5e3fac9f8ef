/*
 * Invokes the static applyTo(ImageHolder, ImageView) of the MaterialDrawer ImageHolder by
 * reflection and returns its boolean. The parameter types are found along with the declaring class
 * on the first call. The accessible Method that results is cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ImageApplier {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    /**
     * target and image are the two arguments, in that order, and neither is a receiver. target
     * must be the materialize ImageHolder or null, and image must be an ImageView or null.
     */
    public static boolean invokeApplyTo(Object target, Object image) throws Throwable {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                // The first parameter type is ImageHolder from fj4KT1, not the declaring class from
                // ftgmD6. The two share only the simple name.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder"), FunctionDelegateComparator.classForName("android.widget.ImageView")};
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ImageHolder");
                localMethod = ReflectUtil.findMethod(targetClass, "applyTo", parameterTypes, boolean.class);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // invoke returns a boxed Boolean, which the cast and the return unbox.
        try {
            // static method: the receiver is ignored
            return (Boolean) localMethod.invoke(targetClass, new Object[]{target,image});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
