/*
 * Calls DateUtility.checkForFiveMinuteOver with a long time value by reflection and returns its
 * boolean. The method, matched by a long parameter and a boolean return, is found on first use,
 * made accessible and cached. Later calls only invoke it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * 调用 DateUtility 的 checkForFiveMinuteOver 方法。
 */
public class FiveMinuteChecker {

    private static Class clazz;
    private static Method method;

    public static boolean checkFiveMinuteOver(long time) {
        try {
            Class type2 = clazz;
            Method meth = method;
            if (meth == null) {
                try {
                    // Primitive class literals stand for long and boolean, so only DateUtility
                    // needs a name lookup.
                    Class[] params = new Class[]{long.class};
                    Class type = boolean.class;
                    meth = ReflectUtil.findMethod(clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility"), "checkForFiveMinuteOver", params, type);
                    meth.setAccessible(true);
                    method = meth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // time is boxed to Long for invoke, which unboxes it into the long parameter; the
                // Boolean result is unboxed on return.
                return (Boolean) meth.invoke(clazz, time);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // 不声明受检异常，原样抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
