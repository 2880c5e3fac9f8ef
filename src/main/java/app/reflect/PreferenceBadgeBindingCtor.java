/*
 * Builds a preference-with-badge binding by calling its declared four-argument constructor through
 * reflection: a ConstraintLayout root, an AppCompatImageView, an AppCompatTextView and an
 * ImageView. The Constructor is found once, made accessible and cached in a static field, and
 * later calls only invoke it. Arguments are typed as Object, so Constructor.newInstance reports a
 * mismatched type at call time with IllegalArgumentException.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceWithBadgeRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PreferenceBadgeBindingCtor {
    private static Class bindingClass;
    private static Constructor constructor;
    public static LayoutPreferenceWithBadgeRefreshedBinding createPreferenceBadgeBinding(Object rootView, Object iconView, Object textView, Object newBadgeDotView) throws Throwable {
        Constructor _constructor = constructor;
        // Resolve the binding constructor once and cache it.
        if (_constructor == null) {
            try {
                Class _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceWithBadgeRefreshedBinding");
                bindingClass = _bindingClass;
                // The order of these parameter types must match the order of the arguments passed
                // to newInstance below: root, icon, text, badge dot.
                _constructor = _bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatImageView"), FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatTextView"), FunctionDelegateComparator.classForName("android.widget.ImageView"));
                _constructor.setAccessible(true);
                // Cached only after setAccessible succeeds, so a failed lookup leaves it null and
                // the next call retries.
                constructor = _constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (LayoutPreferenceWithBadgeRefreshedBinding)_constructor.newInstance(rootView, iconView, textView, newBadgeDotView);
        } catch (InvocationTargetException e) {
            // Unwraps an exception thrown by the binding constructor so callers see the original.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
