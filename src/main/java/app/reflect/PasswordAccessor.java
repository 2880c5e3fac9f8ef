/*
 * Returns the password char array from an MqttConnectOptions object by calling getPassword through
 * reflection. The lookup asks for no parameters and a char[] return type, loaded by its JVM name
 * "[C". The accessible Method is then cached statically and reused.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PasswordAccessor {
    public static char[] getPassword(Object x) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
                    Class classTmp = FunctionDelegateComparator.classForName("[C");
                    methodTmp = ReflectUtil.findMethod( targetTmp, "getPassword", new Class[0], classTmp);
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    // If either class fails to load, the result is NoClassDefFoundError carrying
                    // the loader's message.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }

            try {
                // A null password comes back as null, since casting null to char[] succeeds.
                return (char[]) methodTmp.invoke(x);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static Class targetClass;
    private static Method methodCache;
}
