package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to IconicsAttrsExtractor.sizeId(int), called on the given instance.
 */
public class SizeIdBridge {

    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * Instance call: target is the receiver and must be a IconicsAttrsExtractor, or invoke throws
     * IllegalArgumentException.
     */
    public static IconicsAttrsExtractor getSizeId(Object target, int sizeArrayResId) {
        try {
            Class<?> cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Each Id bridge looks up IconicsAttrsExtractor on its own, and this one caches only sizeId.
                    targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    method = ReflectUtil.findMethod(cls, "sizeId",
                        new Class[]{int.class},
                        FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // sizeArrayResId is boxed to Integer and unboxed by invoke. A null result passes
                // the cast.
                return (IconicsAttrsExtractor) method.invoke(target, new Object[]{sizeArrayResId});
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable th) {
            // Any Throwable leaves unchanged, though the method declares none.
            throw rethrow(th);
        }
    }

    /** Throws the given throwable unchanged without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
