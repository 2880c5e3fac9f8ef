/*
 * Reads the boolean isIncludeCallerData flag of class c5k8p0 on a given object through reflection.
 * The Method is found once and cached in a static field. Errors from the lookup or the call reach
 * the caller through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppenderCallerDataFlagBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static boolean includesCallerData(Object target) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.c5k8p0");
                method = ReflectUtil.findMethod(cachedClass,  "isIncludeCallerData",  new Class[] {}, boolean.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException exc) {
                throw new NoClassDefFoundError(exc.getMessage());
            }
        }
        try {
            // invoke boxes the primitive result as Boolean, and the cast unboxes it back to true
            // or false.
            return (boolean) method.invoke(target); 
        } catch (IllegalAccessException e) {
            throw (e.getCause());
        } catch (InvocationTargetException e) {
            throw (e.getCause());
        }
    }
}
