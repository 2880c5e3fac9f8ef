/*
 * Runs the no-argument void checkIsOpen on a given MqttDefaultFilePersistence object through
 * reflection, and returns normally only if that call does. The Method is looked up once and cached
 * in static fields. An exception thrown by checkIsOpen is unwrapped and reaches the caller as the
 * same exception, checked or not, through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls checkIsOpen() on a MqttDefaultFilePersistence instance.
 */
public class OpenStateChecker {
    private static Class targetClass;
    private static Method targetMethod;

    public static void checkOpen(Object self) {
        try {
            Class targetClassLocal = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    String methodName = "checkIsOpen";
                    Class[] paramTypes = new Class[0];
                    Class returnType = Void.TYPE;
                    targetClassLocal = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence");
                    targetClass = targetClassLocal;
                    // A match requires the name checkIsOpen, no parameters and a void return type.
                    m = ReflectUtil.findMethod(targetClassLocal, methodName, paramTypes, returnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = null;
                // self must be an instance of the target class, or invoke throws
                // IllegalArgumentException. A null self gives a NullPointerException for an
                // instance method.
                m.invoke(self, args);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable __exc) {
            throw rethrow(__exc);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
