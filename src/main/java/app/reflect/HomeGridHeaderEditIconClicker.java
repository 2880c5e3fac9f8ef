/*
 * Triggers the no-argument onClickEditHomeIcon handler of a home-grid header view holder through
 * reflection. The Method is resolved once and kept in a static field. click is a shorter alias
 * with the same effect, and every failure leaves unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeGridHeaderEditIconClicker {
    private static Class targetClass;
    /**
     * Stays null until a lookup succeeds; a failed lookup is repeated on the next call.
     */
    private static Method targetMethod;
    
    public static void clickEditHomeIcon(Object targetObject) {
        try {
            // Read into a local so the whole call uses one Method.
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.viewholder.HomeGridHeaderViewHolder");
                    // An empty parameter array and a void return select the no-argument
                    // onClickEditHomeIcon.
                    method = ReflectUtil.findMethod(targetClass, "onClickEditHomeIcon", new Class[]{}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    // A missing class is reported as NoClassDefFoundError with the same message.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            
            try {
                // targetObject must be a holder of the looked-up class, otherwise invoke throws
                // IllegalArgumentException.
                method.invoke(targetObject);
                return;
            } catch (InvocationTargetException e) {
                // Unwraps so the handler's exception reaches the caller.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged.
            throw rethrow(undeclared);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Forwards to clickEditHomeIcon with the same object.
     */
    public static void click(Object targetObject) {
        clickEditHomeIcon(targetObject);
    }
}
