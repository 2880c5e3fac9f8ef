/*
 * Constructs a LockInformationPreferencesItemRefreshedBinding from a ConstraintLayout and two
 * TextViews through its declared three-argument constructor, reached reflectively. The Constructor
 * is resolved once, made accessible and kept in a static field; later calls only run newInstance.
 * create is an alias that shares the same cache, and all exceptions propagate through throws
 * Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockInformationPreferencesItemRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LockInformationItemFactory {
    /**
     * Read only while finding the constructor; newInstance does not need it.
     */
    private static Class bindingClass = null;
    /**
     * Null until the constructor is found; a failed lookup keeps it null, so the next call tries
     * again.
     */
    private static Constructor constructor = null;

    // Creates a LockInformationPreferencesItemRefreshedBinding through its cached (ConstraintLayout, TextView, TextView) constructor.
    public static LockInformationPreferencesItemRefreshedBinding newLockInformationItem(Object constraintLayout, Object firstTextView, Object secondTextView) throws Throwable {
        Constructor localConstructor = constructor;
        if (localConstructor == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockInformationPreferencesItemRefreshedBinding");
                Class<?>[] paramsTypes = new Class<?>[3];
                paramsTypes[0] = FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout");
                paramsTypes[1] = FunctionDelegateComparator.classForName("android.widget.TextView");
                paramsTypes[2] = FunctionDelegateComparator.classForName("android.widget.TextView");
                // Also finds non-public constructors; NoSuchMethodException propagates unchanged
                // if no (ConstraintLayout, TextView, TextView) constructor is declared.
                localConstructor = bindingClass.getDeclaredConstructor(paramsTypes);
                // Needed for a non-public constructor, which newInstance would otherwise reject
                // with IllegalAccessException.
                localConstructor.setAccessible(true);
                constructor = localConstructor;
            } catch (ClassNotFoundException e) {
                NoClassDefFoundError reflectionError = new NoClassDefFoundError(e.getMessage());
                throw reflectionError;
            }
        }
        try {
            // The two TextViews share a type, so passing them in swapped order goes unnoticed; a
            // value of the wrong type makes newInstance throw IllegalArgumentException.
            return (LockInformationPreferencesItemRefreshedBinding) localConstructor.newInstance(constraintLayout, firstTextView, secondTextView);
        } catch (InvocationTargetException e) {
            // Unwraps so callers see the constructor's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Delegates to newLockInformationItem with the arguments in the same order, so it shares the
     * cached constructor and its exceptions.
     */
    public static LockInformationPreferencesItemRefreshedBinding create(Object constraintLayout, Object firstTextView, Object secondTextView) throws Throwable {
        return newLockInformationItem(constraintLayout, firstTextView, secondTextView);
    }
}
