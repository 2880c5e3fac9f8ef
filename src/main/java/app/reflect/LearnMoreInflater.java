/*
 * Inflates a FragmentLearnMoreAboutYourLockRefreshedBinding by calling the class's static
 * inflate(LayoutInflater, ViewGroup, boolean) reflectively. The first call resolves the class and
 * Method into static fields, and later calls reuse them. The public method declares no checked
 * exceptions: every Throwable, including a cause unwrapped from inflate or a NoClassDefFoundError
 * from a failed class lookup, is thrown on through rethrowUnchecked with its original type.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLearnMoreAboutYourLockRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LearnMoreInflater {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static FragmentLearnMoreAboutYourLockRefreshedBinding inflateLearnMoreBinding(Object inflater, Object parent, boolean attachToRoot) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            // Resolution repeats on each call until a Method has been stored.
            if (method == null) {
                try {
                    Class[] clsArr = new Class[3];
                    clsArr[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    clsArr[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    // Boolean.TYPE selects a primitive boolean third parameter; a boxed Boolean
                    // parameter would not match.
                    clsArr[2] = Boolean.TYPE;
                    // cachedClass doubles as the receiver passed to invoke below, so it has to be
                    // set before the first invocation.
                    Class cls2 = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLearnMoreAboutYourLockRefreshedBinding");
                    Class cls3 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLearnMoreAboutYourLockRefreshedBinding");
                    method = ReflectUtil.findMethod(cls2, "inflate", clsArr, cls3);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // The primitive flag is boxed for the Object array; invoke unboxes it, so true
                // arrives in inflate as the primitive true.
                return (FragmentLearnMoreAboutYourLockRefreshedBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToRoot)});
            } catch (InvocationTargetException oInvocationTargetException) {
                throw oInvocationTargetException.getCause();
            } catch (IllegalAccessException oIllegalAccessException) {
                throw oIllegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // Routes anything caught here, checked or not, through rethrowUnchecked so it leaves
            // with its own type.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // With T inferred as an unchecked type and the cast erased, the caught object is thrown as
        // is; the RuntimeException return lets the caller write throw so the compiler treats the
        // branch as finished.
        throw ((T) thrown);
    }
}
