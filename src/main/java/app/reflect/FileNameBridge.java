/*
 * Calls computeFileNameStrWithoutCompSuffix on Compressor by reflection, passing a String and a
 * CompressionMode, and returns the String result. First use loads both parameter types by name,
 * finds the method with that signature, makes it accessible and caches it. Later calls skip
 * straight to invoke. Errors are rethrown without checked declarations, and exceptions raised
 * inside the target are unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FileNameBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls the static {@code computeFileNameStrWithoutCompSuffix(String, ...)} through reflection.
     * The method is looked up once and cached.
     */
    public static String computeFileNameStrWithoutCompSuffix(Object nameOfFileObj, Object periodicityObj) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Loading CompressionMode by name means a missing class fails here as
                    // NoClassDefFoundError, before any method is looked up.
                    Class[] parameterTypes = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.String"),
                            FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.CompressionMode") };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.Compressor");
                    method = ReflectUtil.findMethod(targetClass, "computeFileNameStrWithoutCompSuffix", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // periodicityObj must be a CompressionMode or null, or invoke throws
                // IllegalArgumentException. The targetClass receiver is ignored if the method is
                // static.
                return (String) method.invoke(targetClass, nameOfFileObj, periodicityObj);
            } catch (InvocationTargetException e) {
                throw sneakyThrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw sneakyThrow(e.getCause());
            }
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /** Rethrows any throwable without declaring it; the return type only lets callers write {@code throw}. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
