/*
 * Reads the adapter position of an illustration-item view holder by calling its getAdapterPosition
 * through reflection. The Method is resolved on the first call and cached in a static field. The
 * boxed result is unboxed to int, and errors leave unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IllustrationItemAdapterPositionReader {
    private static Class targetClass;
    /**
     * Stays null until a lookup succeeds; a failed lookup is retried on the next call.
     */
    private static Method targetMethod;
    
    public static int readAdapterPosition(Object targetObject) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.viewholder.IllustrationItemViewHolder");
                    // An empty parameter array and the primitive int return type select the
                    // no-argument getAdapterPosition.
                    method = ReflectUtil.findMethod(targetClass, "getAdapterPosition", new Class[]{}, Integer.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    // A missing class is reported as NoClassDefFoundError with the same message.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            
            try {
                // invoke boxes the int into an Integer, and the cast unboxes it. A position of 3,
                // for example, comes back as Integer 3 and leaves as int 3.
                return ((int) method.invoke(targetObject));
            } catch (InvocationTargetException e) {
                // Unwraps so the exception from getAdapterPosition reaches the caller.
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
}
