/*
 * Returns the root ScrollView of an existing FragmentLearnMoreAboutYourLockRefreshedBinding by
 * calling its no-argument getRootScrollView on that instance through reflection. The Method is
 * found on the first call and kept in a static field. Every failure is thrown on with its original
 * type but undeclared, so the public method has no throws clause and callers still see the real
 * exception.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LearnMoreRootGetter {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static ScrollView getLearnMoreRoot(Object binding) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLearnMoreAboutYourLockRefreshedBinding");
                    cachedClass = cls2;
                    // The empty Class array picks the parameterless getRootScrollView, and
                    // ScrollView is given as its expected return type.
                    method = ReflectUtil.findMethod(cls2, "getRootScrollView", new Class[0], FunctionDelegateComparator.classForName("android.widget.ScrollView"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // The binding instance is the receiver because the method is called on an
                // instance; null gives NullPointerException from invoke, and an object of another
                // class gives IllegalArgumentException.
                return (ScrollView) method.invoke(binding, new Object[0]);
            } catch (InvocationTargetException oInvocationTargetException) {
                throw oInvocationTargetException.getCause();
            } catch (IllegalAccessException oIllegalAccessException) {
                throw oIllegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // Throws whatever was caught unchanged, including the cause unwrapped from
            // getRootScrollView.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased generic cast performs no runtime check, so the same throwable leaves, and the
        // unchecked inferred T means no throws clause is required.
        throw ((T) thrown);
    }
}
