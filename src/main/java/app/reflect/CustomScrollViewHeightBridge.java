/*
 * Calls getScreenHeight(Context) on CustomScrollView by reflection and returns the height as an
 * int. Both the Context parameter type and the target class are loaded by name through
 * FunctionDelegateComparator.classForName. The resolved Method is cached for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CustomScrollViewHeightBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static int getCustomScrollViewScreenHeight(Object context) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The parameter type array is built first; if Context cannot be loaded, the
                    // ClassNotFoundException skips the target lookup.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.content.Context")};
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CustomScrollView");
                    method = ReflectUtil.findMethod(cachedClass, "getScreenHeight", parameterTypes, int.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The class object is passed as receiver, and Method.invoke ignores that argument
                // when the target method is static; context is the only real argument.
                return (int) method.invoke(cachedClass, context);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
