/*
 * Forwards a logging event to callAppenders(ILoggingEvent) on Logback's classic Logger by
 * reflection. The Method is found and made accessible on the first call, then cached statically.
 * If the target is not an instance of the method's declaring class, or the event is not an
 * ILoggingEvent, invoke throws IllegalArgumentException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CallAppendersBridge {
    private static Class targetClass;

    private static Method targetMethod;

    public static void callAppenders(Object target, Object event) {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    parameterTypes = new Class[1];
                    // The exact parameter type matters: findMethod receives ILoggingEvent rather
                    // than Object.
                    parameterTypes[0] = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ILoggingEvent");
                    Class returnType;
                    returnType = void.class;
                    ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "callAppenders", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // An IllegalArgumentException for a mismatched target or event is not caught here
                // and passes through the outer catch unchanged.
                method.invoke(target, event);
                return;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // Whatever callAppenders throws reaches the caller directly.
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
