/*
 * Returns the provider string by reflectively invoking getProvider on an object of a class loaded
 * by name. The Method is looked up by name, by an empty parameter list and by a String return,
 * then cached for later calls. Every failure is handed to rethrow so that checked exceptions need
 * no declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ProviderGetter {

    private static Class targetClass;
    /**
     * Guards the lookup. It is written only after setAccessible has succeeded, so a lookup that
     * fails leaves it null.
     */
    private static Method targetMethod;

    public static String invokeGetProvider(Object receiver) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.fBWEz8");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getProvider", new Class[]{}, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                return (String) method.invoke(receiver);
            } catch (InvocationTargetException ex) {
                // Unwraps the exception thrown inside getProvider so the caller sees the original
                // type.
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
