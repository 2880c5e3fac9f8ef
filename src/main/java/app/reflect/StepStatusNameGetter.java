/*
 * Returns the String name of a step status object by calling its no-argument getName method
 * reflectively, with the given object as receiver. The first call resolves the status class, finds
 * getName with a String return type, makes it accessible and caches it. Any throwable then reaches
 * the caller unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls StepStatus.getName() on the given instance through reflection. */
public class StepStatusNameGetter {

    private static Method cachedMethod;
    private static Class targetClass;


    public static String getName(Object stepStatus) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (null == method) {
                Class targetClass;
                Class returnType;
                try {
                    Class[] parameterTypes = new Class[0];
                    // The lookup matches only a getName declared to return java.lang.String.
                    returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    StepStatusNameGetter.targetClass = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.StepStatus");
                    method = ReflectUtil.findMethod(targetClass, "getName", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // stepStatus must be an instance of the resolved class. A null receiver causes
                // NullPointerException from invoke, which is rethrown unchanged.
                return (String) method.invoke(stepStatus, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // This also covers NoClassDefFoundError raised during a failed lookup.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
