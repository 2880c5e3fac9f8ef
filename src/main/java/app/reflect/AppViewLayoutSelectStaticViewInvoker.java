/*
 * Invokes selectStaticView, a no-argument void method of AppViewLayoutDialogViewModel, on the
 * given object. The class and Method are resolved on the first call and the Method is cached for
 * reuse. Exceptions from the target reach the caller unwrapped, with no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppViewLayoutSelectStaticViewInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * object must be an AppViewLayoutDialogViewModel instance; null or another type makes
     * Method.invoke throw, and that exception is passed on unchanged.
     */
    public static void selectStaticView(Object object) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.app_view_layout.AppViewLayoutDialogViewModel");
                    method = ReflectUtil.findMethod(targetClass, "selectStaticView", new Class[0], Void.TYPE);
                    method.setAccessible(true);
                    // Stored only after setAccessible succeeds, so a failed lookup is retried on
                    // the next call.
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
                // Passes on the exception selectStaticView itself raised.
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
        // Because the cast is erased, the caught throwable is thrown with its own type.
        throw (T) thrown;
    }
}
