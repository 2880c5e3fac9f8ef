/*
 * Invokes selectDynamicView, a no-argument void method of AppViewLayoutDialogViewModel, on the
 * object passed in. The Method is found by name and return type on first use and cached in a
 * static field. Exceptions from the target come back unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppViewLayoutSelectDynamicViewInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * object must be an AppViewLayoutDialogViewModel instance; null or another type makes
     * Method.invoke fail and that exception is passed on as is.
     */
    public static void selectDynamicView(Object object) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.app_view_layout.AppViewLayoutDialogViewModel");
                    method = ReflectUtil.findMethod(targetClass, "selectDynamicView", new Class[0], Void.TYPE);
                    // Allows invocation even if the method is not public.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // Keeps the lookup's message while making the failure unchecked.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(object, new Object[0]);
                return;
            } catch (InvocationTargetException e) {
                // Surfaces what selectDynamicView itself threw rather than the reflection wrapper.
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
        // The cast is erased, so the caught throwable leaves unchanged.
        throw (T) thrown;
    }
}
