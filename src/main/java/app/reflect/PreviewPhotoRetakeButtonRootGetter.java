/*
 * Calls the zero-argument getRootTextView method on a FragmentPreviewPhotoRetakeButtonBinding
 * instance via reflection and returns the TextView. The Method is resolved by name on first use
 * and cached in a static field, and every failure leaves unchecked through rethrow$.
 */
package app.reflect;

import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreviewPhotoRetakeButtonRootGetter {
    private static Class bindingClass;
    /**
     * Null until a lookup succeeds, and a failed lookup is tried again on the next call.
     */
    private static Method rootMethod;

    public static TextView getRoot(Object arg0) {
        try {
            final Class cachedClass = bindingClass;
            Method method = rootMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.TextView");
                    Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentPreviewPhotoRetakeButtonBinding");
                    bindingClass = ownerClass;
                    // Looked up with no parameters and a TextView return type.
                    method = ReflectUtil.findMethod(ownerClass, "getRootTextView", paramTypes, returnType);
                    method.setAccessible(true);
                    rootMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = new Object[]{};
                // arg0 is the binding instance that receives the call.
                return (TextView) method.invoke(arg0, args);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast throws the original object, so checked exceptions escape without a
        // throws clause.
        throw (T) thrown;
    }
}
