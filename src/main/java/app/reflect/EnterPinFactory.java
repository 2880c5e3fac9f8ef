/*
 * Builds an enter-PIN binding directly from four views that already exist, by calling its declared
 * constructor through reflection. The constructor is found by its four parameter types on the
 * first call, made accessible and cached. newInstance is an alias that forwards to create.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLockEnterPinRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Calls the FragmentNewLockEnterPinRefreshedBinding constructor
 * (ConstraintLayout, TextView, ConstraintLayout, EditText) through reflection.
 */
public class EnterPinFactory {
    private static Class<?> bindingClass;
    /**
     * Null until the first lookup succeeds; a failed lookup leaves it null, so the next call tries
     * again.
     */
    private static Constructor<?> constructor;

    public static FragmentNewLockEnterPinRefreshedBinding
            create(Object rootLayout, Object textView, Object innerLayout, Object editText) throws Throwable {
        Constructor<?> constructor = EnterPinFactory.constructor;
        if (constructor == null) {
            try {
                // The parameter order is ConstraintLayout, TextView, ConstraintLayout, EditText.
                // If no such constructor exists, getDeclaredConstructor's NoSuchMethodException
                // propagates to the caller.
                constructor = (bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewLockEnterPinRefreshedBinding"))
                    .getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
                    FunctionDelegateComparator.classForName("android.widget.TextView"),
                    FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
                    FunctionDelegateComparator.classForName("android.widget.EditText"));
                constructor.setAccessible(true);
                EnterPinFactory.constructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The arguments reach the constructor in this order, so rootLayout and innerLayout
            // must both be ConstraintLayouts.
            return (FragmentNewLockEnterPinRefreshedBinding) constructor.newInstance(rootLayout, textView, innerLayout, editText);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    public static FragmentNewLockEnterPinRefreshedBinding newInstance(Object rootLayout, Object textView, Object innerLayout, Object editText) throws Throwable {
        // Takes the same arguments and gives the same result and exceptions as create.
        return create(rootLayout, textView, innerLayout, editText);
    }
}
