/*
 * Calls withName(String) on an instance of the class named kPdqT3.bFqKV9.ftgmD6.bFN3p6.n4tiy7
 * through reflection and returns the result as Object. The first call loads the classes, finds and
 * opens the method, and caches it in a static field. Later calls reuse it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PrimaryItemNameBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static Object callWithName(Object profile, Object name) throws Throwable {
        Method method = PrimaryItemNameBridge.method;
        if (method == null) {
            try {
                // The name argument is typed Object here, but invoke rejects anything that is not
                // a String with IllegalArgumentException.
                Class[] params = {FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                Class target = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.n4tiy7");
                PrimaryItemNameBridge.target = target;
                method = ReflectUtil.findMethod(target, "withName", params, returnType);
                method.setAccessible(true);
                // Written last, so a lookup failure leaves it null for a retry.
                PrimaryItemNameBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return method.invoke(profile, name);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
