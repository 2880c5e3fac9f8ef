/*
 * Fetches a Typeface by reflectively calling the no-argument getTypeface on an object of the owner
 * class named below. The first call resolves and caches the Method; later calls go straight to
 * invoke.
 */
package app.reflect;

import android.graphics.Typeface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TypefaceAccessor {
    private static Class targetClass;

    /**
     * Shared by all calls; set once the lookup and setAccessible both succeed.
     */
    private static Method targetMethod;

    public static Typeface getTypeface(Object thizz) {
        try {
            Object returnValue;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("android.graphics.Typeface");
                    Class ownerClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qjg5K6");
                    targetClass = ownerClass;
                    // Requires zero parameters and a Typeface return type.
                    method = ReflectUtil.findMethod(ownerClass, "getTypeface", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                returnValue = (Typeface) method.invoke(thizz, new Object[0]);
                // A null Typeface passes the cast and is returned as null.
                return (Typeface) returnValue;
            } catch (InvocationTargetException e) {
                // Passes on what getTypeface itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Erased cast: t is rethrown as-is, checked or not.
        throw (T) t;
    }
}
