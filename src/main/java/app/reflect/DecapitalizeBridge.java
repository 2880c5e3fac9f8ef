/*
 * Calls Introspector.decapitalize(String) through a reflective Method that is cached after the
 * first successful lookup. The public method throws nothing checked: every Throwable, including
 * the NoClassDefFoundError from a failed lookup, goes through rethrow unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DecapitalizeBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static String decapitalize(Object str) {
        try {
            Class tc = DecapitalizeBridge.targetClass;
            Method tm = DecapitalizeBridge.targetMethod;
            if (tm == null) {
                try {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    // The declaring class is stored in targetClass inside this call's argument, so
                    // it is set before the Method is cached.
                    tm = ReflectUtil.findMethod(tc = DecapitalizeBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.Introspector"), "decapitalize", parameterTypes, returnType);
                    tm.setAccessible(true);
                    targetMethod = tm;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object[] args = new Object[]{str};
                // str is typed Object and handed over as is; invoke checks at run time that it is
                // a String or null and throws IllegalArgumentException otherwise.
                return (String) tm.invoke(tc, args);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sneaky throw: the erased cast lets a checked Throwable leave undeclared; T is inferred as
     * RuntimeException, and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
