/*
 * Runs the no-argument void dumpVersion of the Debug class on the passed object through
 * reflection. The Method is resolved once and kept in targetMethod for later calls. The method
 * declares throws Throwable, and an exception from dumpVersion is unwrapped from
 * InvocationTargetException and passed to the caller as it is.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls dumpVersion() on an Debug instance.
 */
public class VersionDumper {
    private static Class targetClass;
    private static Method targetMethod;

    public static void dumpVersion(Object self) throws Throwable {
        Class targetClassLocal = targetClass;
        Method m = targetMethod;
        if (m == null) {
            try {
                String methodName = "dumpVersion";
                Class[] paramTypes = new Class[0];
                Class returnType = Void.TYPE;
                java.lang.String targetClassName = "org.eclipse.paho.client.mqttv3.util.Debug";
                // A ClassNotFoundException here is turned into a NoClassDefFoundError that carries
                // the same message.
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
            Object[] args = null;
            // self is the receiver, and a null args array is treated as an empty argument list.
            m.invoke(self, args);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
