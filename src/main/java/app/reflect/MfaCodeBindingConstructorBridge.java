/*
 * Builds a FragmentEnterMfaCodeBinding directly from its root layout, edit field and label views
 * by calling its declared three-view constructor through reflection. The constructor is found with
 * getDeclaredConstructor, made accessible and cached in a static field, so a non-public
 * constructor can still be used. Checked failures, such as NoSuchMethodException when no matching
 * constructor exists, propagate through the throws Throwable clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentEnterMfaCodeBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

// Creates a FragmentEnterMfaCodeBinding through its (LinearLayout, EditText, TextView) constructor by reflection.
public class MfaCodeBindingConstructorBridge {

    /**
     * Assigned on the first lookup; the construction step does not read it.
     */
    private static Class bindingClass;
    private static Constructor bindingConstructor;

    public static FragmentEnterMfaCodeBinding createMfaCodeBinding(Object rootView, Object mfaCodeEdit, Object labelMfaCodeText) throws Throwable {
        Constructor constructor = bindingConstructor;
        // A null cache starts the lookup; if it throws, nothing is cached and the next call
        // retries.
        if (constructor == null) {
            try {
                Class bindingType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentEnterMfaCodeBinding");
                bindingClass = bindingType;
                // The types must be exactly LinearLayout, EditText and TextView in this order;
                // getDeclaredConstructor does not match subtypes.
                constructor = bindingType.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("android.widget.LinearLayout"), FunctionDelegateComparator.classForName("android.widget.EditText"), FunctionDelegateComparator.classForName("android.widget.TextView")});
                // Allows the call even if the constructor is not public.
                constructor.setAccessible(true);
                bindingConstructor = constructor;
            } catch (ClassNotFoundException e) {
                // Only a missing class is converted to an Error; NoSuchMethodException passes
                // through unchanged.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The arguments go in constructor order: root, edit field, then label; a value of the
            // wrong type makes newInstance throw IllegalArgumentException.
            return (FragmentEnterMfaCodeBinding) constructor.newInstance(new Object[]{rootView, mfaCodeEdit, labelMfaCodeText});
        } catch (InvocationTargetException targetException) {
            // Unwraps the exception thrown inside the constructor body.
            throw targetException.getCause();
        } catch (IllegalAccessException accessException) {
            throw accessException.getCause();
        }
    }
}
