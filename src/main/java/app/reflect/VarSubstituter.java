/*
 * Passes a String and two hKqll1 objects to substVars on class
 * ch.nfTz20.cqRdj9.gaIQN3.gxLUa1.woUGX2 by reflection and returns its String result. The Method is
 * resolved once and cached in static fields, and the cached class is what invoke receives. Every
 * throwable, checked or not, leaves through sneakyThrow because the method declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class VarSubstituter {
    private static Class targetClass;
    /**
     * Null until lookup and setAccessible succeed. targetClass is written earlier, so after a
     * failed lookup it can already be set while this is still null.
     */
    private static Method targetMethod;

    public static String callSubstVars(Object instance, Object argument, Object secondArgument) {
        try {
            Class declaringClass = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class<?>[]{
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.hKqll1"),
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.hKqll1")
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    declaringClass = targetClass = 
                            FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.gxLUa1.woUGX2");
                    // The search matches all three parameter types in order, plus the String
                    // return type.
                    method = ReflectUtil.findMethod(declaringClass, "substVars", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                }
                catch (ClassNotFoundException e) {
                    // A class that cannot be loaded becomes NoClassDefFoundError, which also
                    // leaves through sneakyThrow.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // instance fills the String parameter, and argument and secondArgument fill the
                // two hKqll1 parameters, in that order.
                Object[] args = new Object[]{instance, argument, secondArgument};
                return (String)method.invoke(declaringClass, args);
            }
            catch (InvocationTargetException e) {
                // Exceptions from substVars are rethrown unwrapped and then reach sneakyThrow
                // below.
                throw e.getCause();
            }
            catch (IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable t) {
            // Rethrows any throwable, checked ones included, without it appearing in the
            // signature.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
    throws T {
        // Erasure removes the cast at runtime, so the throwable escapes as itself.
        throw (T)t;
    }
}
