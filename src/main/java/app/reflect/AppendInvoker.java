/*
 * Invokes append(Object) by reflection on instances of the class named
 * ch.nfTz20.cqRdj9.gaIQN3.uCWdk8, resolving and caching the Method on the first call. Lookup
 * failures and exceptions thrown by append itself are both passed to rethrow, so they reach the
 * caller with their original type.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppendInvoker {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static void invokeAppend(Object instance, Object arg0) throws java.lang.NoSuchMethodException {
        try {
            Class tmpClass = cachedClass;
            Method tmpMethod = cachedMethod;
            if (tmpMethod == null) {
                try {
                    tmpMethod = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.uCWdk8"),
                        "append",
                        new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.Object")
                        },
                        Void.TYPE
                    );
                    tmpMethod.setAccessible(true);
                    cachedMethod = tmpMethod;
                } catch (ClassNotFoundException ex) {
                    // A missing class becomes NoClassDefFoundError, an unchecked Error, which the
                    // outer catch still forwards through rethrow.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                tmpMethod.invoke(instance, arg0);
            } catch (java.lang.reflect.InvocationTargetException ex) {
                // Unwraps InvocationTargetException so callers see the exception append threw, not
                // the reflection wrapper.
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
