/*
 * Constructs a LockInformationPreferencesFirmwareHeaderBinding from a ConstraintLayout and a
 * TextView through its declared two-argument constructor, reached reflectively. The Constructor is
 * found once, made accessible and cached in a static field, so later calls only run newInstance.
 * create is an alias that shares the same cache, and every exception propagates through throws
 * Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockInformationPreferencesFirmwareHeaderBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LockInformationFirmwareHeaderFactory {
    /**
     * Used only to find the constructor; newInstance does not read it.
     */
    private static Class bindingClass = null;
    /**
     * Null until the constructor is found; a failed lookup leaves it null and the next call
     * retries.
     */
    private static Constructor constructor = null;

    // Creates a LockInformationPreferencesFirmwareHeaderBinding through its cached (ConstraintLayout, TextView) constructor.
    public static LockInformationPreferencesFirmwareHeaderBinding newLockInformationFirmwareHeader(Object constraintLayout, Object textView) throws Throwable {
        Constructor localConstructor = constructor;
        if (localConstructor == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockInformationPreferencesFirmwareHeaderBinding");
                Class<?>[] paramsTypes = new Class<?>[2];
                paramsTypes[0] = FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout");
                paramsTypes[1] = FunctionDelegateComparator.classForName("android.widget.TextView");
                // Finds non-public constructors too; if no (ConstraintLayout, TextView)
                // constructor is declared, NoSuchMethodException propagates unchanged.
                localConstructor = bindingClass.getDeclaredConstructor(paramsTypes);
                // Required for a non-public constructor, without which newInstance throws
                // IllegalAccessException.
                localConstructor.setAccessible(true);
                constructor = localConstructor;
            } catch (ClassNotFoundException e) {
                NoClassDefFoundError reflectionError = new NoClassDefFoundError(e.getMessage());
                throw reflectionError;
            }
        }
        try {
            // Arguments follow the declared order, layout then text view; a mismatched type makes
            // newInstance throw IllegalArgumentException.
            return (LockInformationPreferencesFirmwareHeaderBinding) localConstructor.newInstance(constraintLayout, textView);
        } catch (InvocationTargetException e) {
            // Unwraps so callers see the exception the constructor itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Delegates to newLockInformationFirmwareHeader with the same arguments, so it uses the same
     * cached constructor and throws the same exceptions.
     */
    public static LockInformationPreferencesFirmwareHeaderBinding create(Object constraintLayout, Object textView) throws Throwable {
        return newLockInformationFirmwareHeader(constraintLayout, textView);
    }
}
