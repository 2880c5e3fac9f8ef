/*
 * Reads a ComponentTracker's component count by reflection. The no-argument getComponentCount
 * method is resolved on the first call and cached for all later calls. Any exception, checked or
 * not, is passed to the caller without wrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Returns getComponentCount() from an ComponentTracker instance by reflection.
 */
public class ComponentCountBridge {

    private static Class targetClass;

    private static Method targetMethod;

    public static int getComponentCount(Object arg0) throws NoSuchMethodException {
        try {
            Class currClass = targetClass;
            Method currMethod = targetMethod;
            // Taken on the first call and on any call made while no lookup has yet succeeded. A
            // failed lookup leaves the cache null, so the next call tries again.
            if (currMethod == null) {
                try {
                    Class[] defMethodParameterTypes = new Class[0];
                    Class defMethodReturnType = int.class;
                    currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ComponentTracker");
                    currMethod = ReflectUtil.findMethod(currClass, "getComponentCount", defMethodParameterTypes, defMethodReturnType);
                    currMethod.setAccessible(true);
                    targetMethod = currMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns a boxed Integer, and the cast unboxes it to int. For example, a
                // count of 3 comes back as the int 3.
                return (int)currMethod.invoke(arg0);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
