/*
 * Answers a yes/no check on an advertisement object by reflectively calling a no-argument boolean
 * instance method on it. The Method is found once and cached in a static field. This wrapper
 * declares throws Throwable instead of using sneakyThrow, so the target's unwrapped exceptions
 * reach the caller directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BrandChecker {

    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isBrandDevice(Object advertisement) throws Throwable {
        Method method = targetMethod;
        // The first call resolves the Method. A failed lookup leaves targetMethod null, so it is
        // retried.
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");
                method = ReflectUtil.findMethod(targetClass, "isTelmetia", new Class[]{}, boolean.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Reflection boxes the boolean result, and the cast unboxes it. A null advertisement
            // makes invoke throw NullPointerException.
            return (Boolean) method.invoke(advertisement);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
