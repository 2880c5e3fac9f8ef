/*
 * Calls onClickSelectButton on an AppViewLayoutDialogViewModel object by reflection. The first
 * call looks up the class and the no-argument void method, and later calls reuse the cached
 * Method. Any throwable, checked or not, escapes through rethrow without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppViewLayoutSelectButtonClickInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * A null object makes Method.invoke throw NullPointerException, and an object of another class
     * gives IllegalArgumentException; both pass through unchanged.
     */
    public static void onClickSelectButton(Object object) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.app_view_layout.AppViewLayoutDialogViewModel");
                    method = ReflectUtil.findMethod(targetClass, "onClickSelectButton", new Class[0], Void.TYPE);
                    method.setAccessible(true);
                    // Assigned last, so a lookup that fails part-way is retried on the next call.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // Converts the checked lookup failure into an unchecked error carrying its
                    // message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(object, new Object[0]);
                return;
            } catch (InvocationTargetException e) {
                // Rethrows the target's own exception, not the InvocationTargetException around
                // it.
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
        // Erasure turns the cast into a no-op, so the throwable keeps its type.
        throw (T) thrown;
    }
}
