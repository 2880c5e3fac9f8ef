/*
 * Invokes withName(String) on an instance of the class named kPdqT3.bFqKV9.ftgmD6.bFN3p6.qxhWD4
 * and returns the result as Object. On the first call the Method is resolved through
 * FunctionDelegateComparator.classForName and ReflectUtil.findMethod. It is then made accessible
 * and cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SecondaryItemNameBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static Object callWithName(Object secondaryItem, Object name) throws Throwable {
        Method method = SecondaryItemNameBridge.method;
        if (method == null) {
            try {
                Class[] params = {FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                Class target = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qxhWD4");
                SecondaryItemNameBridge.target = target;
                method = ReflectUtil.findMethod(target, "withName", params, returnType);
                method.setAccessible(true);
                // Stored only after setAccessible succeeds, so a failed lookup leaves it null for
                // a retry.
                SecondaryItemNameBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // A name that is not a String fails in invoke with IllegalArgumentException.
            return method.invoke(secondaryItem, name);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
