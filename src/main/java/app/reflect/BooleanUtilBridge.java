/*
 * Calls a method named not on a boolean utility class, located by reflection from its name, one
 * boolean parameter and a boolean return type, then cached. isFalse forwards to negateFlag, so
 * both return exactly what that method returns.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BooleanUtilBridge {
    private static Class targetClass;
    /**
     * Filled only after a lookup succeeds. While it is null, each call resolves both the class and
     * the method again.
     */
    private static Method targetMethod;

    public static boolean negateFlag(boolean z) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.BooleanUtil"),
                            "not", new Class[] {Boolean.TYPE}, Boolean.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes a NoClassDefFoundError with the same message. It
                    // passes through the outer catch unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The flag is boxed for invoke and the Boolean result is unboxed. The Class object
                // is passed as receiver, which Method.invoke ignores when the target is static.
                return ((Boolean) method.invoke(targetClass, new Object[] {Boolean.valueOf(z)})).booleanValue();
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Adds no logic of its own; for the same z it returns the same value as negateFlag.
     */
    public static boolean isFalse(boolean z) {
        return negateFlag(z);
    }
}
