/*
 * Returns the boolean answer of isDiscardable(Object) from Logback's AsyncAppenderBase, invoked
 * reflectively with the target as receiver and the argument as its parameter. On first use the
 * method is looked up, made accessible and stored statically. Later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DiscardableBridge {
    private static Class targetClass;

    private static Method targetMethod;

    public static boolean isDiscardableEvent(Object target, Object argument) throws NoSuchMethodException {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    parameterTypes = new Class[1];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.Object");
                    Class returnType;
                    // Uses the primitive boolean.class, not Boolean.class, to match a method
                    // declared to return boolean.
                    returnType = boolean.class;
                    ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.AsyncAppenderBase");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "isDiscardable", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object result;
                result = method.invoke(target, argument);
                // invoke boxes the primitive result as a Boolean; the cast and auto-unboxing turn
                // it back into boolean.
                return (Boolean) result;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // Exceptions from isDiscardable itself are unwrapped before the rethrow.
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Every failure, checked or not, propagates with its original type.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
