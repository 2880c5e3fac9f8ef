/*
 * Creates a FragmentDialogUserInputBinding by calling, through reflection, its constructor that
 * takes a ScrollView, a TextInputEditText, a TextView and a TextInputLayout. The binding class and
 * constructor are resolved on first use with getDeclaredConstructor, so a non-public constructor
 * is accepted; the constructor is made accessible and cached for later calls. A missing class
 * becomes NoClassDefFoundError.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentDialogUserInputBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DialogUserInputConstructor {

    private static Class bindingClass;

    private static Constructor cachedConstructor;

    public static FragmentDialogUserInputBinding newDialogUserInput(Object param0, Object param1,
                                                                    Object param2, Object param3) throws Throwable {
        Object[] args;
        Class[] params;
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentDialogUserInputBinding");
                params = new Class[] {FunctionDelegateComparator.classForName("android.widget.ScrollView"),
              FunctionDelegateComparator.classForName("com.google.android.material.textfield.TextInputEditText"),
              FunctionDelegateComparator.classForName("android.widget.TextView"),
              FunctionDelegateComparator.classForName("com.google.android.material.textfield.TextInputLayout")};
                // Matches only a constructor with these four types in this exact order; otherwise
                // NoSuchMethodException propagates and the cache stays empty.
                constructor = bindingClass.getDeclaredConstructor(params);
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e1) {
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        try {
            // Arguments must follow the same order: ScrollView, TextInputEditText, TextView,
            // TextInputLayout; a mismatched type makes newInstance throw IllegalArgumentException.
            args = new Object[] {param0, param1, param2, param3};
            return (FragmentDialogUserInputBinding)constructor.newInstance(args);
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows what the constructor body threw, not the reflective wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
