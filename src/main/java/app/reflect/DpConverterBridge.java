/*
 * Converts a dp value to pixels by calling the static convertDpToPx(Context, float) of the Iconics
 * Utils class through reflection. The Method is looked up with an int return type and cached in
 * static fields after the first successful lookup. Any throwable escapes unchecked through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to the static Utils.convertDpToPx(Context, float).
 */
public class DpConverterBridge {

    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * context must be an android Context or null, or invoke throws IllegalArgumentException; dp is
     * boxed to Float and unboxed again by invoke.
     */
    public static int convertDpToPx(Object context, float dp) {
        try {
            Class<?> cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.Utils");
                    method = ReflectUtil.findMethod(cls, "convertDpToPx",
                        new Class[]{
                            FunctionDelegateComparator.classForName("android.content.Context"),
                            float.class
                        },
                        int.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // For a static method invoke ignores the receiver, so passing cls has no effect;
                // the int result comes back boxed as Integer and is unboxed on return.
                return (Integer) method.invoke(cls, new Object[]{context, dp});
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /** Throws the given throwable unchanged without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
