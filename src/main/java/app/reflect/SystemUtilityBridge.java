/*
 * Returns the value of SystemUtility.getSDKVersion() by calling it through reflection. On the
 * first call the method is found by name with no parameters and an int return type, then cached
 * statically. Failures are rethrown undeclared through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SystemUtilityBridge {
    private static Method cachedMethod;
    private static Class targetClass;

    public static int invokeGetSdkVersion() {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Integer.TYPE is primitive int, so the lookup expects an int return.
                    Class result = Integer.TYPE;
                    Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SystemUtility");
                    targetClass = target;
                    method = ReflectUtil.findMethod(target, "getSDKVersion", new Class[0], result);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the int result as an Integer and intValue unboxes it. targetClass
                // is the receiver, which Method.invoke ignores for a static method.
                return ((Integer) method.invoke(targetClass, new Object[0])).intValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
