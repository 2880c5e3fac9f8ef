/*
 * Obtains a Logger by calling LoggerFactory.getLogger(String, ResourceBundle, String, String)
 * through reflection with the four given values. The Method is found on the first call by name,
 * parameter types and Logger return type, then kept in static fields for reuse. The method
 * declares throws Throwable and hands target exceptions to the caller after unwrapping them from
 * InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.logging.Logger;

/**
 * Factory: calls getLogger(String, ResourceBundle, String, String) on LoggerFactory.
 */
public class LoggerFactory2 {
    private static Class targetClass;
    private static Method targetMethod;

    public static Logger getLogger(Object name, Object bundle, Object secondName, Object thirdName) throws Throwable {
        Class targetClassLocal = targetClass;
        Method m = targetMethod;
        if (m == null) {
            try {
                String methodName = "getLogger";
                // All four parameter classes are loaded by name, and a ClassNotFoundException from
                // any of them lands in the same handler as a missing target class.
                Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.util.ResourceBundle"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String")};
                java.lang.String returnTypeName = "org.eclipse.paho.client.mqttv3.logging.Logger";
                Class returnType = FunctionDelegateComparator.classForName(returnTypeName);
                targetClassLocal = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.logging.LoggerFactory");
                targetClass = targetClassLocal;
                m = ReflectUtil.findMethod(targetClassLocal, methodName, paramTypes, returnType);
                m.setAccessible(true);
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] args = new Object[]{name, bundle, secondName, thirdName};
            // The Class object is given as the receiver, which Method.invoke ignores only for a
            // static method. Each argument must match its declared type, or invoke throws
            // IllegalArgumentException.
            return (Logger) m.invoke(targetClass, args);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
