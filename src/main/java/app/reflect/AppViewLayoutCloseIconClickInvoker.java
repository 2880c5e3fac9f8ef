/*
 * Calls onClickCloseIcon, a no-argument void method of AppViewLayoutDialogViewModel, on a given
 * object through reflection. The class and method are resolved on the first call and the Method is
 * cached for later calls; an exception thrown by the target reaches the caller unwrapped and
 * without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppViewLayoutCloseIconClickInvoker {
    private static Class targetClass;
    /**
     * Set only after the lookup and setAccessible both succeed, so a failed first call leaves it
     * null and the next call retries the lookup.
     */
    private static Method targetMethod;

    public static void onClickCloseIcon(Object object) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.app_view_layout.AppViewLayoutDialogViewModel");
                    method = ReflectUtil.findMethod(targetClass, "onClickCloseIcon", new Class[0], Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // NoClassDefFoundError is unchecked and keeps the lookup's message, so a
                    // missing class needs no declared exception.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(object, new Object[0]);
                return;
            } catch (InvocationTargetException e) {
                // Throws the exception raised inside onClickCloseIcon itself rather than the
                // reflection wrapper; the outer catch passes it on unchanged.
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
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
