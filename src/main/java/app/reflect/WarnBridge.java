/*
 * Sends a warning message through addWarn(String) on Logback's AsyncAppenderBase, called
 * reflectively on the target. The Method is looked up once with one String parameter and a void
 * return, made accessible and cached in a static field. Errors from the lookup or from addWarn are
 * rethrown unchecked with their original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WarnBridge {
    private static Class targetClass;

    /**
     * A null value triggers the lookup; a stored value skips it.
     */
    private static Method targetMethod;

    public static void warn(Object target, Object message) {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    parameterTypes = new Class[1];
                    // One String parameter, the warning text.
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    Class returnType;
                    returnType = void.class;
                    ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.AsyncAppenderBase");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "addWarn", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // message must be a String or null, or invoke throws IllegalArgumentException.
                method.invoke(target, message);
                return;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // addWarn's own exception reaches the caller directly.
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Because sneakyThrow returns RuntimeException, this throw statement can end the
            // method without a return.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
