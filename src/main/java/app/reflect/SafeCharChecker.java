/*
 * Asks a MqttDefaultFilePersistence object, through reflection, whether a char passes its
 * isSafeChar(char) test, and returns that boolean. The first call loads the class, finds the
 * method with a primitive char parameter and a boolean return type, and caches it. Later calls
 * only invoke it. Exceptions raised by isSafeChar are unwrapped and rethrown without being
 * declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls isSafeChar(char) on a MqttDefaultFilePersistence instance.
 */
public class SafeCharChecker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isSafeChar(Object self, char c) {
        try {
            Class targetClassLocal = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    String methodName = "isSafeChar";
                    Class[] paramTypes = new Class[]{Character.TYPE};
                    // Boolean.TYPE is the primitive boolean class, not the Boolean wrapper, so the
                    // lookup asks for a method declared to return boolean.
                    Class returnType = Boolean.TYPE;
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
                Object[] args = new Object[]{Character.valueOf(c)};
                // The char goes in boxed as a Character and is unboxed for the call. invoke boxes
                // the primitive boolean result into a Boolean, which is unwrapped here.
                return ((Boolean) m.invoke(self, args)).booleanValue();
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
