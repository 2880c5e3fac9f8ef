/*
 * Constructs a LockHistoryFooterRefreshedBinding directly from a ConstraintLayout and a TextView
 * through its declared two-argument constructor. The Constructor is found once with
 * getDeclaredConstructor, made accessible and kept in a static field, so later calls only run
 * newInstance. All exceptions reach the caller through throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockHistoryFooterRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LockHistoryFooterFactory {
    /**
     * Read only while finding the constructor; newInstance does not use it.
     */
    private static Class bindingClass = null;
    /**
     * Null until the constructor is found; a failed lookup keeps it null and the next call
     * retries.
     */
    private static Constructor constructor = null;

    // Creates a LockHistoryFooterRefreshedBinding through its cached (ConstraintLayout, TextView) constructor.
    public static LockHistoryFooterRefreshedBinding newLockHistoryFooter(Object constraintLayout, Object textView) throws Throwable {
        Constructor localConstructor = constructor;
        if (localConstructor == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockHistoryFooterRefreshedBinding");
                Class<?>[] paramsTypes = new Class<?>[2];
                paramsTypes[0] = FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout");
                paramsTypes[1] = FunctionDelegateComparator.classForName("android.widget.TextView");
                // getDeclaredConstructor also finds non-public constructors, and its
                // NoSuchMethodException propagates unchanged if no (ConstraintLayout, TextView)
                // constructor exists.
                localConstructor = bindingClass.getDeclaredConstructor(paramsTypes);
                // Allows the call through a non-public constructor, which newInstance would
                // otherwise reject with IllegalAccessException.
                localConstructor.setAccessible(true);
                constructor = localConstructor;
            } catch (ClassNotFoundException e) {
                NoClassDefFoundError reflectionError = new NoClassDefFoundError(e.getMessage());
                throw reflectionError;
            }
        }
        try {
            // Arguments must come in declared order, layout then text view; a value of the wrong
            // type makes newInstance throw IllegalArgumentException.
            return (LockHistoryFooterRefreshedBinding) localConstructor.newInstance(constraintLayout, textView);
        } catch (InvocationTargetException e) {
            // Unwraps so callers see the constructor's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
