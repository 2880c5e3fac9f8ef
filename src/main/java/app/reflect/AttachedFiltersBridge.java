/*
 * Returns the list produced by getCopyOfAttachedFiltersList on Logback's FilterAttachableImpl,
 * called reflectively on the given target. The no-argument Method is resolved once and cached in a
 * static field for later calls. Exceptions from the lookup or from the call escape unchecked with
 * their original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AttachedFiltersBridge {
    private static Class targetClass;

    private static Method targetMethod;

    public static List getAttachedFilters(Object target) throws NoSuchMethodException {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    // The array is empty because the method takes no parameters, so invoke below
                    // receives only the receiver.
                    parameterTypes = new Class[0];
                    Class returnType;
                    returnType = FunctionDelegateComparator.classForName("java.util.List");
                    ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.FilterAttachableImpl");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "getCopyOfAttachedFiltersList", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object result;
                result = method.invoke(target);
                // Unchecked cast of the raw result; the lookup was given List as the return type.
                return (List) result;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // Surfaces the list method's own exception rather than the reflective wrapper.
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrown undeclared, so a checked exception here reaches callers that never declared
            // it.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
