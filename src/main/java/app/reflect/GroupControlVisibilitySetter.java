/*
 * Calls setVisibility(int) on a GroupControl object by reflection. The class and Method are
 * resolved on the first call, then the cached Method is reused. The int argument is boxed for
 * Method.invoke, and exceptions thrown by the target come back unwrapped through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class GroupControlVisibilitySetter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * visibility is passed through as given, with no range check here; a null or wrongly typed
     * object makes Method.invoke throw, and that exception is passed on unchanged.
     */
    public static void setVisibility(Object object, int visibility) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.GroupControl");
                    // Integer.TYPE makes the lookup match an int parameter, not Integer.
                    method = ReflectUtil.findMethod(targetClass, "setVisibility", new Class[]{Integer.TYPE}, Void.TYPE);
                    method.setAccessible(true);
                    // Set only after setAccessible succeeds, so a failed lookup is retried on the
                    // next call.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(object, new Object[]{Integer.valueOf(visibility)});
                return;
            } catch (InvocationTargetException e) {
                // Surfaces the exception setVisibility itself raised.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Lets a checked exception pass without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable keeps its type.
        throw (T) thrown;
    }
}
