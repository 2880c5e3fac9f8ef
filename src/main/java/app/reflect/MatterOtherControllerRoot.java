/*
 * Returns the root ScrollView of a FragmentMatterOtherConrollerBinding instance by reflectively
 * calling its no-argument getRootView method. The Method is looked up on the first call, made
 * accessible and cached in static fields for reuse. All failures leave through rethrow, including
 * the target's unwrapped exception, so getRoot declares no checked exceptions.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MatterOtherControllerRoot {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static ScrollView getRoot(Object binding) {
        Method m;
        try {
            final Class cachedClass = MatterOtherControllerRoot.bindingClass;
            m = MatterOtherControllerRoot.cachedMethod;
            if (m == null) {
                try {
                    // Zero parameter types, so only a getRootView taking no arguments is matched.
                    final Class[] parameterTypes = new Class[0];
                    final Class returnType = FunctionDelegateComparator.classForName("android.widget.ScrollView");
                    // The binding class is used only to find the getter. The expected result type
                    // here is ScrollView.
                    MatterOtherControllerRoot.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMatterOtherConrollerBinding");
                    m = ReflectUtil.findMethod(MatterOtherControllerRoot.bindingClass, "getRootView", parameterTypes, returnType);
                    m.setAccessible(true);
                    MatterOtherControllerRoot.cachedMethod = m;
                } catch (ClassNotFoundException cause) {
                    throw new NoClassDefFoundError(cause.getMessage());
                }
            }
            try {
                // The binding itself is the receiver. For an instance method, a null binding makes
                // Method.invoke throw NullPointerException, and a binding of another class makes
                // it throw IllegalArgumentException. Both reach the caller through the outer
                // catch.
                return (ScrollView) m.invoke(binding);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable t) {
            // Passes every caught Throwable on unchanged, without wrapping it.
            throw rethrow(t);
        }
    }

    // Throws any Throwable without declaring it, by erasing its type
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
