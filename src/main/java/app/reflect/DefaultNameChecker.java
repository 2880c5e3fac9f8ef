/*
 * Asks a default-name utility, by reflection, whether a lock name should be shown. On the first
 * call it resolves checkIfShouldShowLockName with three String parameters and a boolean result,
 * opens it and caches it in static fields, and every later call invokes the cached Method
 * directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DefaultNameChecker {

    private static Class targetClass;
    private static Method targetMethod;

    public static boolean shouldShowLockName(Object deviceId, Object defaultName, Object currentName, Object friendlyName) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class cls2 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class cls3 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class cls4 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class[] clsArr = {cls2, cls3, cls4};
                    // Boolean.TYPE is the primitive boolean class, so the lookup asks for a method
                    // returning boolean, not Boolean.
                    Class cls5 = Boolean.TYPE;
                    Class cls6 = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.DefaultNameUtil");
                    targetClass = cls6;
                    Method declaredMethod = ReflectUtil.findMethod(cls6, "checkIfShouldShowLockName", clsArr, cls5);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                // deviceId goes in as the receiver, which is ignored if the method is static, and
                // the other three values fill the three String parameters. A primitive result
                // comes back boxed, so the unboxing never meets null.
                return ((Boolean) m2.invoke(deviceId, defaultName, currentName, friendlyName)).booleanValue();
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
