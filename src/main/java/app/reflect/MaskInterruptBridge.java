/*
 * Calls the no-argument void maskInterruptFlag on Logback's InterruptUtil reflectively, with
 * target as the receiver. The Method is resolved and made accessible on the first call, then
 * cached in a static field. Every failure is rethrown with its original type, without a checked
 * throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MaskInterruptBridge {
    private static Class targetClass;

    /**
     * Checked for null on each call; only a fully successful lookup fills it.
     */
    private static Method targetMethod;

    public static void maskInterrupts(Object target) {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    // There are no parameters, so the call below passes the receiver alone.
                    parameterTypes = new Class[0];
                    Class returnType;
                    returnType = void.class;
                    ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.InterruptUtil");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "maskInterruptFlag", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For an instance method, invoke needs a non-null target of the declaring class,
                // or it throws an exception that is rethrown unchanged.
                method.invoke(target);
                return;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // The outer catch also receives the NoClassDefFoundError built in the lookup block.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
