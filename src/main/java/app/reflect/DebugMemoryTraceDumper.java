/*
 * Runs the no-argument void dumpMemoryTrace of the Debug class against the passed object through
 * reflection. The Method is resolved on the first call and reused from targetMethod after that.
 * The method declares throws Throwable, and an exception raised inside dumpMemoryTrace is
 * unwrapped from InvocationTargetException before it propagates.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge: delegates to org.eclipse.paho.client.mqttv3.util.Debug.dumpMemoryTrace.
 */
public class DebugMemoryTraceDumper {
    private static Class targetClass;
    private static Method targetMethod;

    public static void dumpMemoryTrace(Object self) throws Throwable {
        Class targetClassLocal = targetClass;
        Method m = targetMethod;
        if (m == null) {
            try {
                String methodName = "dumpMemoryTrace";
                Class[] paramTypes = new Class[0];
                Class returnType = Void.TYPE;
                java.lang.String targetClassName = "org.eclipse.paho.client.mqttv3.util.Debug";
                targetClassLocal = FunctionDelegateComparator.classForName(targetClassName);
                targetClass = targetClassLocal;
                m = ReflectUtil.findMethod(targetClassLocal, methodName, paramTypes, returnType);
                // Needed so that a non-public dumpMemoryTrace can be invoked.
                m.setAccessible(true);
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] args = null;
            // self is the receiver, and a null args array makes the call with no arguments.
            m.invoke(self, args);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
