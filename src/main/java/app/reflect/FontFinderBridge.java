/*
 * Calls the static findFont(Context, String) of the Iconics class through reflection and returns
 * the result as an ITypeface. The Method is resolved once and cached statically. Whatever is
 * thrown along the way, including the NoClassDefFoundError for a missing class and the target's
 * own exceptions, leaves through rethrow without wrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.typeface.ITypeface;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to the static Iconics.findFont(Context, String).
 */
public class FontFinderBridge {

    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * The throws clause names only NoSuchMethodException, but rethrow lets any throwable out,
     * checked or not, so callers cannot rely on that clause to list what may arrive.
     */
    public static ITypeface findFont(Object context, Object fontName) throws NoSuchMethodException {
        try {
            Class<?> cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.Iconics");
                    method = ReflectUtil.findMethod(cls, "findFont",
                        new Class[]{
                            FunctionDelegateComparator.classForName("android.content.Context"),
                            FunctionDelegateComparator.classForName("java.lang.String")
                        },
                        FunctionDelegateComparator.classForName("com.mikepenz.iconics.typeface.ITypeface"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }

            try {
                // fontName must be a String or null, or invoke throws IllegalArgumentException,
                // which is rethrown unchanged.
                return (ITypeface) method.invoke(cls, new Object[]{context, fontName});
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
