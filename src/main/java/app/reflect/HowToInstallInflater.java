/*
 * Inflates the how-to-install layout by calling FragmentHowToInstallBinding's static
 * inflate(LayoutInflater, ViewGroup, boolean) reflectively. The class and Method are found on the
 * first call and cached in static fields. The public method declares no checked exceptions. Every
 * Throwable raised inside it, including one unwrapped from inflate, goes out through
 * rethrowUnchecked, so callers need no try block but still receive the original exception type.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHowToInstallBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HowToInstallInflater {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static FragmentHowToInstallBinding inflateHowToInstallBinding(Object inflater, Object parent, boolean attachToRoot) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            // The lookup runs until a Method has been stored, so a failed attempt is retried on
            // the next call.
            if (method == null) {
                try {
                    Class[] clsArr = new Class[3];
                    clsArr[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    clsArr[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    // The primitive boolean type, so the third parameter matches inflate's boolean
                    // and not a boxed Boolean.
                    clsArr[2] = Boolean.TYPE;
                    Class cls2 = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHowToInstallBinding");
                    Class cls3 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHowToInstallBinding");
                    method = ReflectUtil.findMethod(cls2, "inflate", clsArr, cls3);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // attachToRoot is boxed with Boolean.valueOf to fit the Object array, and invoke
                // unboxes it again for the primitive parameter.
                return (FragmentHowToInstallBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToRoot)});
            } catch (InvocationTargetException oInvocationTargetException) {
                throw oInvocationTargetException.getCause();
            } catch (IllegalAccessException oIllegalAccessException) {
                throw oIllegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // Catches everything raised above, including the NoClassDefFoundError and the
            // unwrapped cause, and throws it on unchanged.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type and the cast is erased, so the
        // original throwable leaves unchanged and no checked declaration is needed; the
        // RuntimeException return type exists only so the caller can write throw and the compiler
        // sees that branch end.
        throw ((T) thrown);
    }
}
