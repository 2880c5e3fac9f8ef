/*
 * Passes a Map to an InterpretationContext by calling setPropertiesMap reflectively. The call
 * declares Throwable, and the target's exceptions are unwrapped before they are thrown.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setPropertiesMap(Map) on an InterpretationContext target through reflection, looking the method up once
 * and then reusing it.
 */
public class SetPropertiesMapBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static void setPropertiesMap(Object obj, Object arg0) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[]{ 
                    FunctionDelegateComparator.classForName("java.util.Map")
                };
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext");
                cachedClass = clazz;
                method = ReflectUtil.findMethod(clazz, "setPropertiesMap", parameterTypes, void.class);
                method.setAccessible(true);
                // Later calls skip the class and method lookup, because this field is no longer
                // null.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The receiver must be an InterpretationContext. Otherwise invoke throws
            // IllegalArgumentException, which is not caught here.
            method.invoke(obj, arg0);
        } catch (InvocationTargetException e) {
            // Unwrapped, so setPropertiesMap's own exception reaches the caller.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
