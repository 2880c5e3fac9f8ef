/*
 * Calls updateNameIfMatterMode on a utility class reflectively with an access code object and an
 * int, and returns the int it produces. The method is found on the first call and cached in the
 * static fields. Any exception, checked or not, reaches the caller unchecked through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MatterModeNameBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    public static int updateNameIfMatterMode(Object obj, int i) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The parameter order matters: the access code class comes first and the
                    // primitive int second, matching the Object array built at invoke.
                    Class[] clsArr = new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.accesscode.AccessCode"), Integer.TYPE};
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.AccessCodeUtilityKt");
                    targetClass = cls;
                    method = ReflectUtil.findMethod(cls, "updateNameIfMatterMode", clsArr, Integer.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The int argument is boxed for invoke and the boxed result is unboxed again. The
                // returned number comes entirely from the reflected method.
                return ((Integer) method.invoke(targetClass, new Object[]{obj, Integer.valueOf(i)})).intValue();
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
