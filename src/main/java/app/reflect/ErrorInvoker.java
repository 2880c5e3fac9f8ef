/*
 * Calls addError(String, Throwable) by reflection on instances of the class named
 * ch.nfTz20.cqRdj9.gaIQN3.uCWdk8. The first call resolves and caches the Method, and every later
 * call goes straight to invoke. All throwables, from the lookup or from addError, are rethrown
 * untouched through rethrow, so the method needs no throws clause.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorInvoker {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static void invokeAddError(Object instance, Object arg0, Object arg1) {
        try {
            Class tmpClass = cachedClass;
            Method tmpMethod = cachedMethod;
            if (tmpMethod == null) {
                try {
                    // The lookup passes the name, the two parameter types in order and a void
                    // return type.
                    tmpMethod = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.uCWdk8"),
                        "addError",
                        new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("java.lang.Throwable")
                        },
                        Void.TYPE
                    );
                    tmpMethod.setAccessible(true);
                    cachedMethod = tmpMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // arg0 and arg1 are passed in that order as the String message and the Throwable;
                // a mismatched type makes invoke throw IllegalArgumentException.
                tmpMethod.invoke(instance, arg0, arg1);
            } catch (java.lang.reflect.InvocationTargetException ex) {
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
