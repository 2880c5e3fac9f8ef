/*
 * Calls the static validateFont(ITypeface) of the Iconics class through reflection, letting
 * whatever it throws reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to the static Iconics.validateFont(ITypeface).
 */
public class FontValidatorBridge {

    private static Class<?> targetClass;
    /**
     * Set only after the Method is found and made accessible; while it is null, every call repeats
     * the lookup.
     */
    private static Method targetMethod;

    /**
     * Returns normally only if validateFont returns normally; any failure it signals by throwing
     * propagates as is.
     */
    public static void validateFont(Object font) throws Throwable {
        Class<?> cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                // This is the same class as the other Iconics bridges, but each bridge keeps its
                // own cache and looks it up separately.
                targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.Iconics");
                method = ReflectUtil.findMethod(cls, "validateFont",
                    new Class[]{FunctionDelegateComparator.classForName("com.mikepenz.iconics.typeface.ITypeface")},
                    void.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // font must be an ITypeface or null, or invoke throws IllegalArgumentException; the
            // void result, null from invoke, is discarded.
            method.invoke(cls, new Object[]{font});
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
