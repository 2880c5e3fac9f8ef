/*
 * Reads the boolean isIncludeCallerData flag of class wiAnU7 on a given object through reflection,
 * like AppenderCallerDataFlagBridge does for c5k8p0. The Method is looked up once and cached
 * statically. Any lookup or call failure propagates through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CallerDataFlagBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static boolean includesCallerData(Object target) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.wiAnU7");
                method = ReflectUtil.findMethod(cachedClass,  "isIncludeCallerData",  new Class[] {}, boolean.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException exc) {
                // A missing wiAnU7 class is reported as NoClassDefFoundError, keeping the message
                // of the ClassNotFoundException.
                throw new NoClassDefFoundError(exc.getMessage());
            }
        }
        try {
            return (boolean) method.invoke(target); 
        } catch (IllegalAccessException e) {
            throw (e.getCause());
        } catch (InvocationTargetException e) {
            throw (e.getCause());
        }
    }
}
