/*
 * Calls iconId(int) on an IconicsAttrsExtractor instance through reflection and returns the
 * IconicsAttrsExtractor it yields. The Method is resolved once and cached in static fields. All
 * throwables, including a missing class turned into NoClassDefFoundError, leave through rethrow,
 * so the method declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to IconicsAttrsExtractor.iconId(int), called on the given instance.
 */
public class IconIdBridge {

    private static Class<?> targetClass;
    /**
     * Looked up independently of the other IconicsAttrsExtractor bridges, so each keeps its own
     * Method for its own member.
     */
    private static Method targetMethod;

    /**
     * Instance call: target must be a IconicsAttrsExtractor. iconResId is boxed to Integer for invoke, which
     * unboxes it to int.
     */
    public static IconicsAttrsExtractor getIconId(Object target, int iconResId) {
        try {
            Class<?> cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    method = ReflectUtil.findMethod(cls, "iconId",
                        new Class[]{int.class},
                        FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // A null target makes invoke throw NullPointerException, and a target of another
                // class makes it throw IllegalArgumentException.
                return (IconicsAttrsExtractor) method.invoke(target, new Object[]{iconResId});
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
        // The cast to T is erased at runtime, so it never fails and the throwable leaves
        // unchanged.
        throw (T) thrown;
    }
}
