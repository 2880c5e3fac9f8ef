/*
 * Creates a progress-bar layout binding by calling its declared constructor through reflection
 * with a root ConstraintLayout, an inner ConstraintLayout, a TextView and a ProgressBar. The
 * Constructor is resolved once, made accessible and cached statically, and each later call only
 * runs newInstance with the four caller arguments.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutProgressBarBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ProgressBarBindingCtor {
    private static Class bindingClass;
    private static Constructor constructor;
    public static LayoutProgressBarBinding createProgressBarBinding(Object rootView, Object progressLayout, Object progressText, Object progressBar) throws Throwable {
        Constructor _constructor = constructor;
        // Resolve the binding constructor once and cache it.
        if (_constructor == null) {
            try {
                Class _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutProgressBarBinding");
                bindingClass = _bindingClass;
                // ConstraintLayout appears twice, first for the root and then for the progress
                // layout, matching the order used in newInstance below.
                _constructor = _bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("android.widget.TextView"), FunctionDelegateComparator.classForName("android.widget.ProgressBar"));
                _constructor.setAccessible(true);
                // Assigned after setAccessible, so the cached Constructor can always be invoked
                // without an access check failing.
                constructor = _constructor;
            } catch (ClassNotFoundException e) {
                // Class lookup failures are rethrown as the unchecked NoClassDefFoundError.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Arguments must be instances of the declared parameter types or null; otherwise
            // newInstance throws IllegalArgumentException.
            return (LayoutProgressBarBinding)_constructor.newInstance(rootView, progressLayout, progressText, progressBar);
        } catch (InvocationTargetException e) {
            // Rethrows whatever the constructor itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
