/*
 * Inflates a FragmentLockHistoryListRefreshedBinding by calling the class's static
 * inflate(LayoutInflater, ViewGroup, boolean) reflectively. The first call resolves the class and
 * the Method and caches them in static fields, and later calls only invoke. No checked exception
 * is declared: every Throwable raised inside, including the cause unwrapped from inflate and a
 * NoClassDefFoundError from class lookup, is thrown on through rethrowUnchecked and keeps its own
 * type.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLockHistoryListRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LockHistoryListInflater {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static FragmentLockHistoryListRefreshedBinding inflateLockHistoryListBinding(Object inflater, Object parent, boolean attachToRoot) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            // The whole lookup repeats on each call until a Method has been stored.
            if (method == null) {
                try {
                    Class[] clsArr = new Class[3];
                    clsArr[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    clsArr[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    // The primitive boolean class; a lookup with Boolean.class would not match
                    // inflate's boolean parameter.
                    clsArr[2] = Boolean.TYPE;
                    // cachedClass is set here, before findMethod, and is used as the receiver in
                    // invoke below.
                    Class cls2 = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLockHistoryListRefreshedBinding");
                    method = ReflectUtil.findMethod(cls2, "inflate", clsArr, FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLockHistoryListRefreshedBinding"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // attachToRoot is boxed to fit the Object array, and invoke unboxes it; true goes
                // in as Boolean.TRUE and arrives as the primitive true.
                return (FragmentLockHistoryListRefreshedBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToRoot)});
            } catch (InvocationTargetException oInvocationTargetException) {
                throw oInvocationTargetException.getCause();
            } catch (IllegalAccessException oIllegalAccessException) {
                throw oIllegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // Catches whatever was thrown above and sends it on unchanged through
            // rethrowUnchecked.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type and the cast is erased, so the caught object is
        // thrown with no runtime check and no throws clause; returning RuntimeException only lets
        // the caller write throw so the compiler treats the branch as ending.
        throw ((T) thrown);
    }
}
