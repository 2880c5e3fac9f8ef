/*
 * Calls the one-parameter isUnconnected overload on an advertisement object through reflection,
 * passing a query object. The Method is resolved once, with the parameter class loaded by name so
 * the lookup picks this overload. It is then cached in this class's own static field, apart from
 * the no-argument variant. The target's exceptions are unwrapped and propagate through throws
 * Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UnconnectedQueryChecker {

    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isUnconnected(Object advertisement, Object query) throws Throwable {
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");
                // The parameter type decides which isUnconnected overload is bound. If its class
                // is missing, the result is NoClassDefFoundError.
                method = ReflectUtil.findMethod(targetClass, "isUnconnected", new Class[]{FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.hlzAr4.xpsPG7")}, boolean.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // query must be an instance of that parameter class, or invoke throws
            // IllegalArgumentException.
            return (Boolean) method.invoke(advertisement, query);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
