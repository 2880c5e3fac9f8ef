/*
 * Returns the LinearLayout root of an existing FragmentHowToInstallBinding by calling the
 * no-argument getRoot on that instance through reflection. The Method is resolved on the first
 * call and cached in a static field. Any failure, checked or unchecked, is rethrown with its
 * original type without being declared, so the public method has no throws clause.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HowToInstallRootGetter {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static LinearLayout getHowToInstallRoot(Object binding) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHowToInstallBinding");
                    cachedClass = cls2;
                    // The empty parameter array selects the no-argument getRoot, with LinearLayout
                    // as the expected return type.
                    method = ReflectUtil.findMethod(cls2, "getRoot", new Class[0], FunctionDelegateComparator.classForName("android.widget.LinearLayout"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // getRoot is called on the binding object itself, not on the class; a null binding
                // makes invoke throw NullPointerException, and an object of another type makes it
                // throw IllegalArgumentException.
                return (LinearLayout) method.invoke(binding, new Object[0]);
            } catch (InvocationTargetException oInvocationTargetException) {
                throw oInvocationTargetException.getCause();
            } catch (IllegalAccessException oIllegalAccessException) {
                throw oIllegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // Passes along unchanged whatever was raised above, including the cause unwrapped from
            // getRoot.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast throws the same object without any runtime check, and the inferred
        // unchecked T keeps the compiler from demanding a throws clause.
        throw ((T) thrown);
    }
}
