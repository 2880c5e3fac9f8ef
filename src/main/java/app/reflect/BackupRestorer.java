/*
 * Invokes restoreBackups, which takes one java.io.File, on a given MqttDefaultFilePersistence
 * object through reflection. The Method is resolved once and kept in static fields for later
 * calls. Any exception the target throws reaches the caller unwrapped, checked or not, through
 * rethrow, so the public method needs no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls restoreBackups(File) on a MqttDefaultFilePersistence instance.
 */
public class BackupRestorer {
    private static Class targetClass;
    /**
     * Stays null until the first lookup succeeds, and the null check on it decides whether the
     * lookup runs.
     */
    private static Method targetMethod;

    public static void restoreBackups(Object self, Object backupDir) {
        try {
            Class targetClassLocal = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    String methodName = "restoreBackups";
                    // Parameter and return types are part of the lookup key, so an overload with a
                    // different signature is not picked.
                    Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.io.File")};
                    Class returnType = Void.TYPE;
                    targetClassLocal = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence");
                    targetClass = targetClassLocal;
                    m = ReflectUtil.findMethod(targetClassLocal, methodName, paramTypes, returnType);
                    // Lets the call succeed even when restoreBackups is not public.
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // backupDir is passed as given, and Method.invoke throws IllegalArgumentException
                // if it is neither a File nor null.
                Object[] args = new Object[]{backupDir};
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
