/*
 * Reads a Parcelable from an Android Parcel by calling readParcelableByVersion on a
 * bundle-extension class through reflection. The first call resolves that method with Parcel,
 * ClassLoader and Class parameters and a Parcelable result, opens it and caches it, and later
 * calls reuse it and cast the result to the requested type.
 */
package app.reflect;

import android.os.Parcelable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ParcelableReader {

    private static Class targetClass;
    private static Method targetMethod;

    public static <T extends Parcelable> T readParcelable(Object parcel, Object classLoader, Class<T> parcelableClass) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            // A null cached Method means no lookup has yet succeeded, so this branch runs again
            // after a failed first call.
            if (m == null) {
                try {
                    Class cls2 = FunctionDelegateComparator.classForName("android.os.Parcel");
                    Class cls3 = FunctionDelegateComparator.classForName("java.lang.ClassLoader");
                    Class cls4 = FunctionDelegateComparator.classForName("java.lang.Class");
                    Class[] clsArr = {cls2, cls3, cls4};
                    Class cls5 = FunctionDelegateComparator.classForName("android.os.Parcelable");
                    Class cls6 = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.BundleExtensionKt");
                    targetClass = cls6;
                    Method declaredMethod = ReflectUtil.findMethod(cls6, "readParcelableByVersion", clsArr, cls5);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                Object[] args = {parcel, classLoader, parcelableClass};
                // The arguments stay in the order parcel, class loader, class; the cast to T is
                // unchecked and erased, so a mismatched result fails only at the caller's
                // assignment.
                return (T) m2.invoke(targetClass, args);
            } catch (InvocationTargetException ex2) {
                // The reader's own exception is rethrown, not the wrapper.
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
