/*
 * Finds the no-argument getRootLinearLayout method of FragmentEnterMfaCodeBinding on the first
 * call, caches it, and calls it on the given binding to return a LinearLayout. No exceptions are
 * declared: every throwable, including lookup failures and those raised by the target, is rethrown
 * unchanged through rethrow.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentEnterMfaCodeBinding.getRoot() by reflection, looking the method up once.
public class MfaCodeRootBridge {

    /**
     * Filled by the first lookup; the invocation uses the binding argument as receiver instead.
     */
    private static Class bindingClass;
    private static Method rootMethod;

    public static LinearLayout getMfaCodeRoot(Object binding) {
        try {
            Class cls = bindingClass;
            Method method = rootMethod;
            // Null until a lookup finishes; a lookup that throws leaves it null, so the next call
            // tries again.
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentEnterMfaCodeBinding");
                    method = ReflectUtil.findMethod(bindingClass, "getRootLinearLayout", parameterTypes, returnType);
                    method.setAccessible(true);
                    rootMethod = method;
                } catch (ClassNotFoundException e) {
                    // Converts a missing class into an Error that keeps the message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // An instance call on the caller's binding with no arguments; a receiver of
                // another type makes invoke throw IllegalArgumentException.
                return (LinearLayout) method.invoke(binding, new Object[0]);
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown inside getRootLinearLayout.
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
        // The erased cast throws the original throwable unchanged; T is inferred as
        // RuntimeException, so nothing needs declaring, and the method never returns.
        throw (T) thrown;
    }
}
