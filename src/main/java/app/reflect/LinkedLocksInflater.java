/*
 * Inflates a FragmentLinkedLocksRefreshedBinding through the class's static
 * inflate(LayoutInflater, ViewGroup, boolean), called by reflection. The class and Method are
 * resolved the first time and stored in static fields for later calls. The public method declares
 * no checked exceptions: any Throwable raised during lookup or invocation, including the cause
 * unwrapped from inflate, is thrown on through rethrowUnchecked and keeps its real type.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLinkedLocksRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LinkedLocksInflater {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static FragmentLinkedLocksRefreshedBinding inflateLinkedLocksBinding(Object inflater, Object parent, boolean attachToRoot) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            // The lookup is repeated for as long as cachedMethod is null, so an earlier failure
            // does not stop later attempts.
            if (method == null) {
                try {
                    Class[] clsArr = new Class[3];
                    clsArr[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    clsArr[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    // The primitive boolean class, so the lookup matches a boolean parameter
                    // rather than a Boolean one.
                    clsArr[2] = Boolean.TYPE;
                    // cachedClass is stored before findMethod, and it later serves as the receiver
                    // argument to invoke.
                    Class cls2 = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLinkedLocksRefreshedBinding");
                    method = ReflectUtil.findMethod(cls2, "inflate", clsArr, FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLinkedLocksRefreshedBinding"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // attachToRoot is boxed for the Object array and unboxed by invoke; false becomes
                // Boolean.FALSE and then false again.
                return (FragmentLinkedLocksRefreshedBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToRoot)});
            } catch (InvocationTargetException oInvocationTargetException) {
                throw oInvocationTargetException.getCause();
            } catch (IllegalAccessException oIllegalAccessException) {
                throw oIllegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // Sends anything caught, checked or not, out unchanged through rethrowUnchecked.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because T is inferred as unchecked and the cast is erased, the caught object is thrown
        // without a runtime check or a throws clause; the RuntimeException return exists only so
        // the call site can be written as a throw.
        throw ((T) thrown);
    }
}
