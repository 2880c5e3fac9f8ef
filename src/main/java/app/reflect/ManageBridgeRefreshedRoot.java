/*
 * Returns the root LinearLayout of a FragmentManageBridgeRefreshedBinding instance by reflectively
 * calling its no-argument getRootLayout method. The Method is resolved once, kept in static fields
 * and reused. Every failure leaves through rethrow with no checked-exception declaration,
 * including the target's own unwrapped exception.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ManageBridgeRefreshedRoot {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static LinearLayout getRoot(Object binding) {
        Method m;
        try {
            final Class cachedClass = ManageBridgeRefreshedRoot.bindingClass;
            m = ManageBridgeRefreshedRoot.cachedMethod;
            if (m == null) {
                try {
                    // An empty parameter array matches only a method that takes no arguments.
                    final Class[] parameterTypes = new Class[0];
                    final Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
                    // Unlike the binder classes, the loaded binding class is only the declaring
                    // class here. The expected result type is LinearLayout.
                    ManageBridgeRefreshedRoot.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentManageBridgeRefreshedBinding");
                    m = ReflectUtil.findMethod(ManageBridgeRefreshedRoot.bindingClass, "getRootLayout", parameterTypes, returnType);
                    m.setAccessible(true);
                    ManageBridgeRefreshedRoot.cachedMethod = m;
                } catch (ClassNotFoundException cause) {
                    throw new NoClassDefFoundError(cause.getMessage());
                }
            }
            try {
                // The binding object is the receiver, not an argument. For an instance getter, a
                // null binding makes Method.invoke throw NullPointerException, and an object of
                // another class makes it throw IllegalArgumentException. Both leave through the
                // outer catch unchanged.
                return (LinearLayout) m.invoke(binding);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws any Throwable without declaring it, by erasing its type
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
