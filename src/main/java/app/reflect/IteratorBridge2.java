/*
 * Gets an Iterator by reflection from the no-argument iterator method of an instance of the class
 * named in the string below. The Iterator return type is resolved by name through
 * FunctionDelegateComparator.classForName before the lookup. The Method is cached in static fields
 * after the first call. Target exceptions reach the caller unwrapped through rethrow, even though
 * the signature declares only NoSuchMethodException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IteratorBridge2 {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Iterator invokeIterator(Object value) throws NoSuchMethodException {
        try {
            Method m;
            Class cls = IteratorBridge2.cachedClass;
            Method m2 = IteratorBridge2.cachedMethod;
            if (m2 == null) {
                try {
                    Class returnType = FunctionDelegateComparator.classForName("java.util.Iterator");
                    IteratorBridge2.cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.kTGEC2");
                    m2 = ReflectUtil.findMethod(IteratorBridge2.cachedClass, "iterator", new Class[0], returnType);
                    m2.setAccessible(true);
                    // Written after setAccessible, so only a Method that is ready to invoke is
                    // ever cached.
                    IteratorBridge2.cachedMethod = m2;
                    // m is assigned in both branches, so the invoke below uses a definitely
                    // assigned local.
                    m = m2;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            } else {
                m = m2;
            }
            try {
                // The result is cast to Iterator. A null return from the target passes through as
                // null.
                return (Iterator) m.invoke(value, new Object[0]);
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable ex) {
            // This catch-all also receives the NoClassDefFoundError from the lookup and throws it
            // on unchanged.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
