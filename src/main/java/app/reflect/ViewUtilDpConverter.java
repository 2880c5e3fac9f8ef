/*
 * Converts a dp value to pixels by reflectively calling convertDpToPx(float, Context) on the
 * ViewUtil class and returning its float result. The parameter types, including Context loaded by
 * name, and the Method are resolved once and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ViewUtilDpConverter {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static float convertDpToPx(float dpValue, Object appContext) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {float.class, FunctionDelegateComparator.classForName("android.content.Context")};
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ViewUtil");
                method = ReflectUtil.findMethod(cachedClass, "convertDpToPx", parameterTypes, float.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The class object is passed as receiver, which invoke ignores if convertDpToPx is
            // static; dpValue is boxed to Float, and the cast unboxes the Float result.
            return (float) method.invoke(cachedClass, dpValue, appContext);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
