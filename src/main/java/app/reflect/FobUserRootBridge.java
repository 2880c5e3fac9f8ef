/*
 * Finds the no-argument getScrollRoot method of FragmentFobUserBinding on the first call, caches
 * it, and calls it on the given binding to return a ScrollView. The method declares no exceptions:
 * every throwable, including a failed lookup or one raised by getScrollRoot, is rethrown unchanged
 * via rethrow.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentFobUserBinding.getRoot() by reflection, looking the method up once.
public class FobUserRootBridge {

    /**
     * Set in the first lookup only; the call itself uses the binding argument as receiver.
     */
    private static Class bindingClass;
    private static Method rootMethod;

    public static ScrollView getFobUserRoot(Object binding) {
        try {
            Class cls = bindingClass;
            Method method = rootMethod;
            // Null until a lookup completes; a lookup that throws leaves it null, so later calls
            // retry.
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.ScrollView");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFobUserBinding");
                    method = ReflectUtil.findMethod(bindingClass, "getScrollRoot", parameterTypes, returnType);
                    method.setAccessible(true);
                    rootMethod = method;
                } catch (ClassNotFoundException e) {
                    // Reports a missing class as an Error with the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Called as an instance method on the caller's binding with an empty argument
                // array; a receiver of the wrong type makes invoke throw IllegalArgumentException.
                return (ScrollView) method.invoke(binding, new Object[0]);
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown inside getScrollRoot.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown; T is inferred as
        // RuntimeException and the method never returns.
        throw (T) thrown;
    }
}
