/*
 * Runs the static applyStyles(Context, Spannable, List, List, HashMap) of IconicsUtils through
 * reflection, returning nothing. The class and Method are resolved on the first call and cached
 * statically. Each call then forwards its five arguments in order and unwraps any exception the
 * target throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to the static IconicsUtils.applyStyles(Context, Spannable, List, List, HashMap).
 */
public class StyleApplierBridge {

    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * positions and texts both go to List parameters, so invoke does not catch a swap between
     * them; the order here must match the target's parameter order.
     */
    public static void applyStyles(Object context, Object spannable, Object positions,
            Object texts, Object map) throws Throwable {
        Class<?> cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.IconicsUtils");
                method = ReflectUtil.findMethod(cls, "applyStyles",
                    new Class[]{
                        FunctionDelegateComparator.classForName("android.content.Context"),
                        FunctionDelegateComparator.classForName("android.text.Spannable"),
                        FunctionDelegateComparator.classForName("java.util.List"),
                        FunctionDelegateComparator.classForName("java.util.List"),
                        FunctionDelegateComparator.classForName("java.util.HashMap")
                    },
                    void.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The receiver is ignored for a static method; invoke returns null for void, and the
            // value is dropped.
            method.invoke(cls, new Object[]{context, spannable, positions, texts, map});
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
