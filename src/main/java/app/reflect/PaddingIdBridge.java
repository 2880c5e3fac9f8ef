/*
 * Calls paddingId(int) on an IconicsAttrsExtractor through reflection and returns the
 * IconicsAttrsExtractor it yields. The class and Method are resolved once, cached in static fields
 * and reused. Throwables of every kind, including the target's own exceptions unwrapped from
 * InvocationTargetException, escape through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to IconicsAttrsExtractor.paddingId(int), called on the given instance.
 */
public class PaddingIdBridge {

    private static Class<?> targetClass;
    /**
     * Checked on every call; while it is null the whole lookup runs again, even if targetClass was
     * already set.
     */
    private static Method targetMethod;

    /**
     * Instance call on target, which must be a IconicsAttrsExtractor. A null target makes invoke throw
     * NullPointerException.
     */
    public static IconicsAttrsExtractor getPaddingId(Object target, int paddingArrayResId) {
        try {
            Class<?> cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    method = ReflectUtil.findMethod(cls, "paddingId",
                        new Class[]{int.class},
                        FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // paddingArrayResId is boxed to Integer and unboxed by invoke to fit the int
                // parameter; a target that is not an IconicsAttrsExtractor gives
                // IllegalArgumentException.
                return (IconicsAttrsExtractor) method.invoke(target, new Object[]{paddingArrayResId});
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
        // The unchecked cast is erased, so the original throwable is thrown without wrapping.
        throw (T) thrown;
    }
}
