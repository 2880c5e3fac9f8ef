/*
 * Gets a SenseDeviceReportedEvent from that class's reported method by reflection, passing one
 * SenseDevice object. On the first call it resolves both classes by name and finds reported with a
 * SenseDevice parameter and a SenseDeviceReportedEvent return. It makes the method accessible and
 * caches it. Later calls reuse the cached Method.
 */
package app.reflect;

import com.telmetia.leopard.event_bus.events.SenseDeviceReportedEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * 调用 SenseDeviceReportedEvent 的 reported 方法。
 */
public class SenseDeviceReporter {

    private static Class clazz;
    private static Method method;

    public static SenseDeviceReportedEvent reported(java.lang.Object senseDevice) throws NoSuchMethodException {
        try {
            Class type2 = clazz;
            Method meth = method;
            if (meth == null) {
                try {
                    Class[] params = new Class[]{
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),
                    };
                    Class type = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.SenseDeviceReportedEvent");
                    meth = ReflectUtil.findMethod(clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.SenseDeviceReportedEvent"), "reported", params, type);
                    meth.setAccessible(true);
                    method = meth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Class object is passed as the receiver, which a static target ignores;
                // senseDevice must be a SenseDevice or null for the call to match.
                return (SenseDeviceReportedEvent) meth.invoke(clazz, senseDevice);
            } catch (InvocationTargetException e) {
                // Rethrows what reported itself threw.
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
