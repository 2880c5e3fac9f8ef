/*
 * Reads the pattern String of a PatternLayoutBase by reflectively calling its no-argument
 * getPattern. The Method is resolved and cached on first use. Exceptions from the lookup or the
 * call are rethrown unwrapped, although the signature declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Returns getPattern() from an PatternLayoutBase instance by reflection.
 */
public class PatternBridge {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * Callers need not catch anything, yet any Throwable raised during the lookup or by getPattern
     * can still escape through sneakyThrow.
     */
    public static String getPattern(Object arg0) {
        try {
            Class currClass = targetClass;
            Method currMethod = targetMethod;
            if (currMethod == null) {
                try {
                    Class[] defMethodParameterTypes = new Class[0];
                    Class defMethodReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.PatternLayoutBase");
                    currMethod = ReflectUtil.findMethod(currClass, "getPattern", defMethodParameterTypes, defMethodReturnType);
                    currMethod.setAccessible(true);
                    // Stored last, after setAccessible, so no caller sees a Method that cannot yet
                    // be invoked.
                    targetMethod = currMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null from getPattern passes through the String cast as null.
                return (String)currMethod.invoke(arg0);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
