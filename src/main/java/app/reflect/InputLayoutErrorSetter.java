/*
 * Shows an error message on a text input layout by calling setInputLayoutError on the app's layout
 * utility class through reflection. The Method is looked up on the first call and cached in a
 * static field, and later calls only invoke it. Failures leave unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InputLayoutErrorSetter {
    private static Class targetClass;
    /**
     * Stays null until a lookup completes; a failed lookup leaves it null, so the next call tries
     * again.
     */
    private static Method targetMethod;
    
    public static void setInputLayoutError(Object textInputLayoutObject, Object errorMessageObject) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.LayoutUtility");
                    // The Material TextInputLayout and String parameter types and a void return
                    // select the overload.
                    method = ReflectUtil.findMethod(targetClass, "setInputLayoutError", new Class[]{FunctionDelegateComparator.classForName("com.google.android.material.textfield.TextInputLayout"), FunctionDelegateComparator.classForName("java.lang.String")}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    // A missing class becomes an Error that keeps the same message.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            
            try {
                // The Class object is the receiver, which Method.invoke ignores for a static
                // method. If an argument is not a TextInputLayout or a String, invoke throws
                // IllegalArgumentException.
                method.invoke(targetClass, textInputLayoutObject, errorMessageObject);
                return;
            } catch (InvocationTargetException e) {
                // Unwraps so the utility's own exception reaches the caller.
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
