/*
 * Triggers the no-argument onClickLockItemLayout handler of a choose-lock view holder through
 * reflection. The Method is resolved on the first call and cached in a static field, and later
 * calls only invoke it. Any failure leaves unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChooseLockItemLayoutClicker {
    private static Class targetClass;
    /**
     * Stays null until a lookup completes; a lookup that throws leaves it null, so the next call
     * retries.
     */
    private static Method targetMethod;
    
    public static void clickLockItemLayout(Object targetObject) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.viewholder.ChooseLockViewHolder");
                    // An empty parameter array and a void return select the no-argument
                    // onClickLockItemLayout.
                    method = ReflectUtil.findMethod(targetClass, "onClickLockItemLayout", new Class[]{}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    // A missing class becomes an Error that keeps the same message.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            
            try {
                // targetObject is the receiver. For an instance method, a null or foreign object
                // makes invoke throw, and that exception leaves through rethrow.
                method.invoke(targetObject);
                return;
            } catch (InvocationTargetException e) {
                // Unwraps so the handler's own exception reaches the caller.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Any Throwable leaves unchanged; rethrow never returns.
            throw rethrow(undeclared);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
