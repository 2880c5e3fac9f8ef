/*
 * Builds a new MqttException from an int by reflection. The first call resolves the class by name,
 * fetches its declared int constructor, makes it accessible and caches it. Each call then creates
 * a fresh exception object and returns it rather than throwing it. Exceptions raised while
 * constructing it are rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * 通过 MqttException 的 int 参数构造函数创建实例。
 */
public class Iach06Factory {

    private static Class clazz;
    /**
     * Stays null until getDeclaredConstructor and setAccessible have both succeeded.
     */
    private static Constructor constructor;

    /**
     * Creates an MqttException through its int constructor, which may be non-public; setAccessible below
     * allows that.
     */
    public static MqttException create(int value) {
        try {
            Constructor constructor2 = constructor;
            if (constructor2 == null) {
                try {
                    constructor2 = (clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException"))
                            .getDeclaredConstructor(new Class[]{int.class});
                    constructor2.setAccessible(true);
                    constructor = constructor2;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // value is boxed to Integer, and newInstance unboxes it into the int parameter.
                return (MqttException) constructor2.newInstance(value);
            } catch (InvocationTargetException e2) {
                // Callers see the constructor's own exception.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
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
