/*
 * Returns the File array produced by calling the no-argument getFiles on a given
 * MqttDefaultFilePersistence object through reflection. The Method is resolved on the first call
 * and kept in static fields, so later calls go straight to invoke. Errors thrown inside getFiles
 * are unwrapped and rethrown unchanged by rethrow, so checked exceptions escape without being
 * declared.
 */
package app.reflect;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getFiles() on a MqttDefaultFilePersistence instance and returns the File array.
 */
public class FileListProvider {
    private static Class targetClass;
    private static Method targetMethod;

    public static File[] listFiles(Object self) {
        try {
            Class targetClassLocal = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    String methodName = "getFiles";
                    Class[] paramTypes = new Class[0];
                    // This is the binary name of File[], the form that Class.getName gives for
                    // array types.
                    java.lang.String returnTypeName = "[Ljava.io.File;";
                    Class returnType = FunctionDelegateComparator.classForName(returnTypeName);
                    targetClassLocal = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence");
                    targetClass = targetClassLocal;
                    m = ReflectUtil.findMethod(targetClassLocal, methodName, paramTypes, returnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = null;
                // The invoke result is cast to File[], and a null returned by getFiles passes
                // through as null.
                return (File[]) m.invoke(self, args);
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
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable object is thrown unchanged.
        throw (T) thrown;
    }
}
