/*
 * Writes a possibly-null value into an Android Parcel through paperparcel's internal
 * Utils.writeNullable, called by reflection. The first call resolves writeNullable(Object, Parcel,
 * int, TypeAdapter) returning void, opens it and caches it, and later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NullableParcelWriter {

    private static Class targetClass;
    private static Method targetMethod;

    public static void writeNullable(Object value, Object parcel, int flags, Object adapter) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class cls2 = FunctionDelegateComparator.classForName("java.lang.Object");
                    Class cls3 = FunctionDelegateComparator.classForName("android.os.Parcel");
                    // Integer.TYPE names primitive int, so the lookup asks for an int parameter
                    // rather than Integer.
                    Class cls4 = Integer.TYPE;
                    Class cls5 = FunctionDelegateComparator.classForName("paperparcel.TypeAdapter");
                    Class[] clsArr = {cls2, cls3, cls4, cls5};
                    Class cls6 = Void.TYPE;
                    Class cls7 = FunctionDelegateComparator.classForName("paperparcel.internal.Utils");
                    targetClass = cls7;
                    Method declaredMethod = ReflectUtil.findMethod(cls7, "writeNullable", clsArr, cls6);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                // flags is boxed for the argument array and invoke unboxes it back to int for the
                // call; the order value, parcel, flags, adapter must match the parameter list
                // resolved above.
                Object[] args = {value, parcel, Integer.valueOf(flags), adapter};
                m2.invoke(targetClass, args);
            } catch (InvocationTargetException ex2) {
                // The writer's own exception reaches the caller, not the InvocationTargetException
                // around it.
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
