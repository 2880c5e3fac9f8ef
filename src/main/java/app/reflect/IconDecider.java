/*
 * Turns an ImageHolder plus a Context, color, tint flag and padding into a Drawable by
 * reflectively calling decideIcon on the ImageHolder class. The Method is matched by its full
 * five-parameter signature once, then reused; the holder travels as the first argument rather than
 * as the receiver.
 */
package app.reflect;

import android.graphics.drawable.Drawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls decideIcon(ImageHolder, Context, int, boolean, int) on the owner class by reflection and
 * returns the Drawable; the Method is cached after the first lookup.
 */
public class IconDecider {

    private static Class targetClass;

    private static Method targetMethod;

    public static Drawable decideIcon(Object iconHolder, Object context, int iconColor, boolean tint, int padding) {
        try {
            Object returnValue;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Order and primitive types must match the declared signature exactly:
                    // Integer.TYPE and Boolean.TYPE, not their wrapper classes.
                    Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ImageHolder"),
                            FunctionDelegateComparator.classForName("android.content.Context"),
                            Integer.TYPE, Boolean.TYPE, Integer.TYPE};
                    Class returnType = FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable");
                    Class ownerClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ImageHolder");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "decideIcon", paramTypes, returnType);
                    method.setAccessible(true);
                    // Cached only after setAccessible succeeds, so a partly finished lookup is
                    // redone next time.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The primitives are boxed for the Object[] and unboxed again by invoke; the owner
                // class is the receiver, which invoke ignores for a static target.
                returnValue = (Drawable) method.invoke(targetClass, new Object[]{iconHolder, context, Integer.valueOf(iconColor), Boolean.valueOf(tint), Integer.valueOf(padding)});
                return (Drawable) returnValue;
            } catch (InvocationTargetException e) {
                // Surfaces the exception decideIcon itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
