/*
 * Calls the no-argument void unmaskInterruptFlag on Logback's InterruptUtil via reflection,
 * following the same pattern as MaskInterruptBridge. The first call resolves the Method, makes it
 * accessible and caches it; later calls only invoke. Failures keep their type and escape
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UnmaskInterruptBridge {
    private static Class targetClass;

    /**
     * Only a fully completed lookup stores a Method here.
     */
    private static Method targetMethod;

    public static void unmaskInterrupts(Object target) {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    parameterTypes = new Class[0];
                    Class returnType;
                    returnType = void.class;
                    ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.InterruptUtil");
                    targetClass = ownerClass;
                    // Requires an exact match on name, no parameters and a void return.
                    method = ReflectUtil.findMethod(ownerClass, "unmaskInterruptFlag", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For an instance method, invoke needs a non-null target of the declaring class,
                // or it throws an exception that passes through unchanged.
                method.invoke(target);
                return;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Also rethrows the NoClassDefFoundError built when InterruptUtil cannot be loaded.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
