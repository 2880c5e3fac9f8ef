/*
 * Invokes the no-argument void dumpSystemProperties of the Debug class on a given object through
 * reflection, and caches the Method in static fields after the first call. It declares throws
 * Throwable and rethrows the target's own exception after unwrapping it from
 * InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls dumpSystemProperties() on an Debug instance.
 */
public class SystemPropertiesDumper {
    private static Class targetClass;
    private static Method targetMethod;

    public static void dumpSystemProperties(Object self) throws Throwable {
        Class targetClassLocal = targetClass;
        Method m = targetMethod;
        if (m == null) {
            try {
                String methodName = "dumpSystemProperties";
                Class[] paramTypes = new Class[0];
                Class returnType = Void.TYPE;
                java.lang.String targetClassName = "org.eclipse.paho.client.mqttv3.util.Debug";
                targetClassLocal = FunctionDelegateComparator.classForName(targetClassName);
                targetClass = targetClassLocal;
                // The lookup matches the name, the empty parameter list and the void return type
                // together.
                m = ReflectUtil.findMethod(targetClassLocal, methodName, paramTypes, returnType);
                m.setAccessible(true);
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] args = null;
            // A null args array counts as zero arguments, and self must be a Debug instance unless
            // the method is static.
            m.invoke(self, args);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
