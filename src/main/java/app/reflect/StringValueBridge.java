/*
 * Gets a String from a receiver by reflectively calling toString on the class named by the
 * concatenated string, resolving and caching the Method on first use. Invoking through that Method
 * still dispatches virtually, so an override in the receiver's own class runs. Exceptions from the
 * target are unwrapped and rethrown without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringValueBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String stringValue(Object receiver) {
        try {
            Method mth = null;
            Class cls = cachedClass;
            mth = cachedMethod;
            // The cache stays null until a lookup succeeds, so a failed first call does not stop
            // later calls from trying again.
            if (mth == null) {
                try {
                    Class[] parameterTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("yPf9r4"));
                    Method mth2 = ReflectUtil.findMethod(cachedClass, "toString", parameterTypes, returnType);
                    mth2.setAccessible(true);
                    cachedMethod = mth2;
                    mth = mth2;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                Object ret = mth.invoke(receiver);
                // If toString returns null, that value is passed back as it is.
                return (String) ret;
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
        // The cast is erased, so the thrown object keeps its own class.
        throw (T) thrown;
    }
}
