/*
 * Calls the no-argument dumpClientComms on a given Debug object by reflection, looking up the
 * Method on first use and caching it in static fields. It declares throws Throwable instead of
 * using a rethrow helper, so callers must handle whatever the lookup or the target throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls dumpClientComms() on an Debug instance.
 */
public class ClientCommsDumper {
    private static Class targetClass;
    private static Method targetMethod;

    public static void dumpClientComms(Object self) throws Throwable {
        Class targetClassLocal = targetClass;
        Method m = targetMethod;
        // Runs on the first call only: it resolves the class by name, finds the void no-argument
        // method and stores it. A ClassNotFoundException becomes NoClassDefFoundError with the
        // same message.
        if (m == null) {
            try {
                String methodName = "dumpClientComms";
                Class[] paramTypes = new Class[0];
                Class returnType = Void.TYPE;
                java.lang.String targetClassName = "org.eclipse.paho.client.mqttv3.util.Debug";
                targetClassLocal = FunctionDelegateComparator.classForName(targetClassName);
                targetClass = targetClassLocal;
                m = ReflectUtil.findMethod(targetClassLocal, methodName, paramTypes, returnType);
                m.setAccessible(true);
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Method.invoke accepts a null argument array for a method that takes no parameters.
            Object[] args = null;
            m.invoke(self, args);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
