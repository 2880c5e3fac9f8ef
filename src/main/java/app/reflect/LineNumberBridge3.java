/*
 * Fetches a line number by calling getLineNumber through reflection on an instance of the class
 * named in the lookup string, passing one argument of another class named by string. The method is
 * found once with int as its expected return type and cached statically. Its boxed result is
 * unboxed for the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LineNumberBridge3 {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * Calls getLineNumber(...) on the given target through reflection, caching the looked-up method.
     */
    public static int getLineNumber(Object target, Object argument) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.eCgcJ0")};
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.blLFY6");
                    method = ReflectUtil.findMethod(clazz,
                            "getLineNumber",
                            parameterTypes, int.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke boxes the int result, so 42 comes back as Integer 42; the cast and
                // auto-unboxing give the caller int 42.
                return (Integer) method.invoke(target, argument);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Rethrows lookup failures and exceptions from getLineNumber unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
