/*
 * Filters a list by calling the static StatusUtil.filterStatusListByTimeThreshold(List, long) by
 * reflection and returns the resulting List. The Method is cached in static fields after the first
 * lookup. Because the method declares throws Throwable, target exceptions reach callers unwrapped
 * and must be handled.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusFilterBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static List invokeFilterStatusListByTimeThreshold(Object self, long value) throws Throwable {
        Class cls = StatusFilterBridge.cachedClass;
        Method m = StatusFilterBridge.cachedMethod;
        if (m == null) {
            try {
                // The order List then long matches self and value in the argument array below.
                Class[] paramTypes = {FunctionDelegateComparator.classForName("java.util.List"), Long.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                Class c = FunctionDelegateComparator.classForName("ch.qos.logback.core.status.StatusUtil");
                m = ReflectUtil.findMethod(StatusFilterBridge.cachedClass = c, "filterStatusListByTimeThreshold", paramTypes, returnType);
                m.setAccessible(true);
                // Written only after setAccessible, so a failure leaves the field null for a
                // retry.
                StatusFilterBridge.cachedMethod = m;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // Static method: the receiver is ignored.
            Object arg = StatusFilterBridge.cachedClass;
            // self is the List argument, not the receiver. value is boxed, so 1000L becomes Long
            // 1000. The result is cast to List.
            return (List) m.invoke(arg, new Object[]{self, Long.valueOf(value)});
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
