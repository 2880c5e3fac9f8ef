/*
 * Calls the static findIcons(Spanned, HashMap) of IconicsUtils through reflection and returns its
 * TextStyleContainer. The class and Method are resolved on the first call, with TextStyleContainer
 * given as the expected return type. Both are held in static fields, so later calls only invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.utils.TextStyleContainer;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to the static IconicsUtils.findIcons(Spanned, HashMap).
 */
public class IconFinderBridge {

    private static Class<?> targetClass;
    /**
     * Null until the lookup succeeds; a lookup failure leaves it null, so the next call retries.
     */
    private static Method targetMethod;

    public static TextStyleContainer findIcons(Object spanned, Object map) throws Throwable {
        Class<?> cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                // The target class is IconicsUtils, not voAA29. The returned TextStyleContainer is checked only by
                // the cast below.
                targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.IconicsUtils");
                method = ReflectUtil.findMethod(cls, "findIcons",
                    new Class[]{
                        FunctionDelegateComparator.classForName("android.text.Spanned"),
                        FunctionDelegateComparator.classForName("java.util.HashMap")
                    },
                    FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.TextStyleContainer"));
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // spanned must be a Spanned or null and map a HashMap or null, else invoke throws
            // IllegalArgumentException.
            return (TextStyleContainer) method.invoke(cls, new Object[]{spanned, map});
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
