/*
 * Exposes StringToObjectConverter.canBeBuiltFromSimpleString(Class) as a public static call. The
 * Method is found by reflection on first use and reused from two static fields afterwards. The
 * public method declares no checked exceptions, so any Throwable from the lookup or from the
 * target, checked or not, is passed through rethrow and reaches the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BuildableChecker {
    /**
     * Assigned inside the lookup statement before targetMethod is stored, so in the calling thread
     * it is already set once targetMethod is non-null.
     */
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean canBeBuiltFromSimpleString(Object targetClass_) {
        try {
            Class tc = BuildableChecker.targetClass;
            Method tm = BuildableChecker.targetMethod;
            // A null cached Method means no lookup has succeeded yet; a failed lookup leaves it
            // null, so the next call tries again.
            if (tm == null) {
                try {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Class")};
                    Class returnType = Boolean.TYPE;
                    tm = ReflectUtil.findMethod(tc = BuildableChecker.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.StringToObjectConverter"), "canBeBuiltFromSimpleString", parameterTypes, returnType);
                    // Lets invoke reach the target even if it is not public.
                    tm.setAccessible(true);
                    targetMethod = tm;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object[] args = new Object[]{targetClass_};
                // The Class object is passed as the receiver, and Method.invoke ignores the
                // receiver for a static method; the boolean result comes back boxed and the cast
                // unboxes it.
                return (Boolean) tm.invoke(tc, args);
            } catch (InvocationTargetException ex) {
                // Unwraps the target's own exception so callers see it instead of the reflective
                // wrapper.
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            // NoClassDefFoundError from a failed lookup is caught here too and rethrown unchanged.
            throw rethrow(undeclared);
        }
    }

    /**
     * Generic sneaky throw: T is inferred as RuntimeException at the call site and the cast is
     * erased, so any Throwable is rethrown as is without being declared; the method never returns,
     * and its RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
