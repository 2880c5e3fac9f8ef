/*
 * Retrieves the filename-pattern collision map for a logback Context by reflectively calling
 * ContextUtil.getFilenamePatternCollisionMap(Context). The target parameter is passed as that
 * method's single argument, not used as a receiver. The Method is resolved with a Context
 * parameter and Map return type, made accessible, and cached statically; throwables escape
 * undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FilenameCollisionMapInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static Map invokeGetFilenamePatternCollisionMap(Object target) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Context is loaded first, then Map as the return type and ContextUtil as the
                    // declaring class; a ClassNotFoundException for any of them becomes
                    // NoClassDefFoundError.
                    Class[] parameterTypes = new Class[]{
                            FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.util.Map");
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.ContextUtil");
                    method = ReflectUtil.findMethod(targetClass, "getFilenamePatternCollisionMap", parameterTypes,
                            returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Static method: the receiver is ignored
                return (Map) method.invoke(targetClass, new Object[]{
                        target
                });
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
