/*
 * Resolves a String by calling lookupKey(String) by reflection on a NodeToStringTransformer
 * receiver. The parameter type and return type are resolved by name in the same way as the
 * declaring class. The Method is cached in static fields after the first successful lookup. Target
 * exceptions are unwrapped and thrown to the caller undeclared through rethrow, so no checked
 * exception appears in the signature.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LookupKeyBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String invokeLookupKey(Object value, Object key) {
        try {
            Method m;
            Class cls = LookupKeyBridge.cachedClass;
            Method m2 = LookupKeyBridge.cachedMethod;
            if (m2 == null) {
                try {
                    // There is a single String parameter. key must be a String or null, or invoke
                    // rejects it with IllegalArgumentException.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    LookupKeyBridge.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.NodeToStringTransformer");
                    m2 = ReflectUtil.findMethod(LookupKeyBridge.cachedClass, "lookupKey", paramTypes, returnType);
                    m2.setAccessible(true);
                    // Cached only after setAccessible succeeds, so a failed first call leaves the
                    // field null for a retry.
                    LookupKeyBridge.cachedMethod = m2;
                    // m is assigned in both branches, so later code works with one definitely
                    // assigned local.
                    m = m2;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            } else {
                m = m2;
            }
            try {
                // value is the receiver. The result is cast to String, and a null return from
                // lookupKey comes back as null.
                return (String) m.invoke(value, new Object[]{key});
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
