/*
 * Creates an unassociated-lock-header layout binding by calling its declared constructor through
 * reflection with a root ConstraintLayout, an ImageView icon, a ConstraintLayout status container
 * and a TextView for the status text. The Constructor is resolved once, made accessible and cached
 * in a static field, and each later call only invokes it with the four caller arguments.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutUnassociatedLockHeaderBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class UnassociatedLockHeaderBindingCtor {
    private static Class bindingClass;
    private static Constructor constructor;
    public static LayoutUnassociatedLockHeaderBinding createUnassociatedLockHeaderBinding(Object rootView, Object icon, Object statusContainer, Object statusText) throws Throwable {
        Constructor _constructor = constructor;
        // Resolve the binding constructor once and cache it.
        if (_constructor == null) {
            try {
                Class _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutUnassociatedLockHeaderBinding");
                bindingClass = _bindingClass;
                // ConstraintLayout appears first for the root and third for the status container;
                // arguments to newInstance below must follow this same order.
                _constructor = _bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("android.widget.ImageView"), FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("android.widget.TextView"));
                _constructor.setAccessible(true);
                // Assigned after setAccessible, so a failed lookup leaves the cache null and the
                // next call retries.
                constructor = _constructor;
            } catch (ClassNotFoundException e) {
                // A missing class surfaces as NoClassDefFoundError.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Arguments must be null or instances of the declared types, or newInstance throws
            // IllegalArgumentException.
            return (LayoutUnassociatedLockHeaderBinding)_constructor.newInstance(rootView, icon, statusContainer, statusText);
        } catch (InvocationTargetException e) {
            // Rethrows the exception from the constructor itself.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
