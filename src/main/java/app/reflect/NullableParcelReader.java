/*
 * Reads a possibly-null value from an Android Parcel through paperparcel's internal
 * Utils.readNullable, reached by reflection. The first call resolves readNullable(Parcel,
 * TypeAdapter) returning Object, opens it and caches it, and the result is handed back typed as
 * whatever the caller expects.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NullableParcelReader {

    private static Class targetClass;
    private static Method targetMethod;

    public static <T> T readNullable(Object parcel, Object adapter) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            // Both parameter classes must load on first use; a missing one becomes
            // NoClassDefFoundError and the cache stays null, so the next call tries again.
            if (m == null) {
                try {
                    Class cls2 = FunctionDelegateComparator.classForName("android.os.Parcel");
                    Class cls3 = FunctionDelegateComparator.classForName("paperparcel.TypeAdapter");
                    Class[] clsArr = {cls2, cls3};
                    Class cls4 = FunctionDelegateComparator.classForName("java.lang.Object");
                    Class cls5 = FunctionDelegateComparator.classForName("paperparcel.internal.Utils");
                    targetClass = cls5;
                    Method declaredMethod = ReflectUtil.findMethod(cls5, "readNullable", clsArr, cls4);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                // parcel and adapter fill the two parameters in order, and invoke ignores the
                // Class receiver for a static method.
                Object[] args = {parcel, adapter};
                // Typed by the caller's assignment, unchecked here. A null result comes back as is.
                return (T) m2.invoke(targetClass, args);
            } catch (InvocationTargetException ex2) {
                // The reader's own exception is rethrown instead of the reflection wrapper.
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
