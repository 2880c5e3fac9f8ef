/*
 * Reads the protocol by invoking getProtocol, with no arguments and a String result, on an object
 * of a class loaded by name. The lookup runs once, and its Method is cached in a static field.
 * Exceptions, including checked ones, reach the caller undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ProtocolGetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static String invokeGetProtocol(Object receiver) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.fBWEz8");
                    targetClass = clazz;
                    // The empty Class array selects the overload of getProtocol that takes no
                    // parameters.
                    method = ReflectUtil.findMethod(clazz, "getProtocol", new Class[]{}, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The receiver must be an instance of the loaded class. A null receiver gives
                // NullPointerException, and a receiver of another class gives
                // IllegalArgumentException.
                return (String) method.invoke(receiver);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
