/*
 * Gets a line and column string by calling getLineColStr on an instance of the class named in the
 * lookup string, with one argument of another class also named by string. The argument type, the
 * String return type, the target class and the Method are all resolved on the first call and kept
 * in static fields for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LineColBridge {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * Calls getLineColStr(...) on the given target through reflection, caching the looked-up method.
     */
    public static String getLineColStr(Object target, Object argument) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The parameter type is loaded by name like the target class, so if it is
                    // missing the lookup also ends in NoClassDefFoundError.
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.eCgcJ0")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.jOcLI1");
                    method = ReflectUtil.findMethod(clazz,
                            "getLineColStr",
                            parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null result is returned as null; any other result must be a String for the
                // cast to succeed.
                return (String) method.invoke(target, argument);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Rethrows the cause unchanged, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
