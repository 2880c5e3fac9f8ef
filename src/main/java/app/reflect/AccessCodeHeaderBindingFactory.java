/*
 * Builds an AccessCodeHeaderListItemsBinding from three existing views by calling its declared
 * three-argument constructor through reflection. The first call resolves the constructor from
 * class names, makes it accessible and caches it in a static field, so later calls skip the
 * lookup. Exceptions thrown inside the constructor reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AccessCodeHeaderListItemsBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AccessCodeHeaderBindingFactory {
    private static Class bindingClass;
    private static Constructor bindingConstructor;

    /**
     * The arguments go to the constructor in order: a ConstraintLayout root, a TextView, then
     * another ConstraintLayout. If an argument has the wrong type, newInstance throws
     * IllegalArgumentException.
     */
    public static AccessCodeHeaderListItemsBinding newBinding(Object root, Object tv, Object cl) throws Throwable {
        Constructor c = bindingConstructor;
        if (c == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AccessCodeHeaderListItemsBinding");
                c = bindingClass.getDeclaredConstructor(
                        FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
                        FunctionDelegateComparator.classForName("android.widget.TextView"),
                        FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"));
                c.setAccessible(true);
                // The constructor is cached only after setAccessible succeeds. If
                // getDeclaredConstructor throws, the constructor field stays null and the next
                // call repeats the lookup.
                bindingConstructor = c;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            return (AccessCodeHeaderListItemsBinding) c.newInstance(root, tv, cl);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
