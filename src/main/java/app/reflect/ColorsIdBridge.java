/*
 * Calls colorsId(int) on an IconicsAttrsExtractor through reflection and returns the result cast
 * to IconicsAttrsExtractor. The Method is found once and cached in static fields. Every throwable,
 * checked or not, leaves through rethrow, so the public method declares no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to IconicsAttrsExtractor.colorsId(int), called on the given instance.
 */
public class ColorsIdBridge {

    private static Class<?> targetClass;
    /**
     * Null until a lookup has completed; only this field, not targetClass, decides whether the
     * lookup runs again.
     */
    private static Method targetMethod;

    /**
     * Instance call: target must be a IconicsAttrsExtractor, and a null target makes invoke throw
     * NullPointerException.
     */
    public static IconicsAttrsExtractor getColorsId(Object target, int colorArrayResId) {
        try {
            Class<?> cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    method = ReflectUtil.findMethod(cls, "colorsId",
                        new Class[]{int.class},
                        FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    // A missing class becomes an unchecked Error that keeps only the original
                    // message.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // colorArrayResId is boxed to Integer for the Object array, and invoke unboxes it
                // to match the int parameter.
                return (IconicsAttrsExtractor) method.invoke(target, new Object[]{colorArrayResId});
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable th) {
            // The throw keyword lets the compiler treat this branch as ending; rethrow itself
            // never returns.
            throw rethrow(th);
        }
    }

    /** Throws the given throwable unchanged without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
