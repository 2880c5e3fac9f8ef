/*
 * Inflates a FragmentLocateBridgeBinding by calling the class's static inflate(LayoutInflater,
 * ViewGroup, boolean) reflectively. On the first call the class and Method are resolved into
 * static fields, and later calls reuse them. Although the method declares nothing, every
 * Throwable, including a cause unwrapped from inflate or a NoClassDefFoundError from class lookup,
 * leaves through rethrowUnchecked with its original type.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLocateBridgeBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LocateBridgeInflater {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static FragmentLocateBridgeBinding inflateLocateBridgeBinding(Object inflater, Object parent, boolean attachToRoot) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            // A null method means no lookup has succeeded yet, so this block runs again after a
            // failed attempt.
            if (method == null) {
                try {
                    Class[] clsArr = new Class[3];
                    clsArr[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    clsArr[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    // Boolean.TYPE stands for primitive boolean, which is what the inflate lookup
                    // must match.
                    clsArr[2] = Boolean.TYPE;
                    // This class is also the receiver handed to invoke below.
                    Class cls2 = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLocateBridgeBinding");
                    method = ReflectUtil.findMethod(cls2, "inflate", clsArr, FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLocateBridgeBinding"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // The flag is boxed for the argument array and unboxed by invoke into inflate's
                // primitive parameter.
                return (FragmentLocateBridgeBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToRoot)});
            } catch (InvocationTargetException oInvocationTargetException) {
                throw oInvocationTargetException.getCause();
            } catch (IllegalAccessException oIllegalAccessException) {
                throw oIllegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // Throws anything caught, checked or unchecked, onward unchanged.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast to T lets the caught object be thrown as is, with no runtime check and
        // no declared checked exception; the RuntimeException return type lets callers write
        // throw.
        throw ((T) thrown);
    }
}
