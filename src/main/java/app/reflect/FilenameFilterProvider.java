/*
 * Fetches the FilenameFilter returned by getFilenameFilter of MqttDefaultFilePersistence through
 * reflection, without any instance of that class. The first call loads the class, finds the
 * no-argument method with a FilenameFilter return type, and stores both in static fields. Later
 * calls reuse them. Exceptions from the target are unwrapped and rethrown unchecked.
 */
package app.reflect;

import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Provides the FilenameFilter returned by MqttDefaultFilePersistence.getFilenameFilter().
 */
public class FilenameFilterProvider {
    private static Class targetClass;
    private static Method targetMethod;

    public static FilenameFilter provideFilenameFilter() {
        try {
            Class targetClassLocal = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    String methodName = "getFilenameFilter";
                    Class[] paramTypes = new Class[0];
                    java.lang.String returnTypeName = "java.io.FilenameFilter";
                    Class returnType = FunctionDelegateComparator.classForName(returnTypeName);
                    targetClassLocal = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence");
                    targetClass = targetClassLocal;
                    // The lookup matches the name, the empty parameter list and the FilenameFilter
                    // return type together.
                    m = ReflectUtil.findMethod(targetClassLocal, methodName, paramTypes, returnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = new Object[0];
                // The receiver here is the Class object itself. Method.invoke ignores the receiver
                // only when the target method is static, so this call depends on getFilenameFilter
                // being static.
                return (FilenameFilter) m.invoke(targetClass, args);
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
