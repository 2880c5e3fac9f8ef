/*
 * Invokes onClickRemindMeLaterButton, a no-argument void method of AppViewLayoutDialogViewModel,
 * on a given object. The Method is resolved on the first call, kept in a static field and reused
 * afterwards. Exceptions thrown by the target reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppViewLayoutRemindLaterClickInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * object must be an AppViewLayoutDialogViewModel; anything else makes Method.invoke throw
     * IllegalArgumentException, which leaves through the outer catch as is.
     */
    public static void onClickRemindMeLaterButton(Object object) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.app_view_layout.AppViewLayoutDialogViewModel");
                    method = ReflectUtil.findMethod(targetClass, "onClickRemindMeLaterButton", new Class[0], Void.TYPE);
                    // Makes the call possible even when the method is not public.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // A missing class turns into an unchecked error with the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(object, new Object[0]);
                return;
            } catch (InvocationTargetException e) {
                // Exposes the exception thrown by onClickRemindMeLaterButton instead of the
                // reflection wrapper.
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
        // The unchecked cast is erased, so whatever was caught is thrown unchanged.
        throw (T) thrown;
    }
}
