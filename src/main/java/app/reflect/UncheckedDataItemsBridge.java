/*
 * Returns the List produced by a receiver's no-argument getDataItems method, called through
 * reflection on the class named by the concatenated string. The Method is resolved and made
 * accessible once, then reused from a static field. The list is handed back as it is, with no copy
 * made here. Every failure escapes through rethrow because the signature declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UncheckedDataItemsBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static List getDataItems(Object receiver) {
        try {
            Method mth = null;
            Class cls = cachedClass;
            mth = cachedMethod;
            // A null cache means no lookup has completed. A failed lookup leaves it null, so the
            // next call retries.
            if (mth == null) {
                try {
                    Class[] parameterTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                    cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("dY5fV0"));
                    Method mth2 = ReflectUtil.findMethod(cachedClass, "getDataItems", parameterTypes, returnType);
                    mth2.setAccessible(true);
                    cachedMethod = mth2;
                    mth = mth2;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                Object ret = mth.invoke(receiver);
                // The raw List type carries no element type, so callers must cast the items
                // themselves.
                return (List) ret;
            } catch (InvocationTargetException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            } catch (IllegalAccessException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The throwable keeps its original class because the cast to T is erased.
        throw (T) thrown;
    }
}
