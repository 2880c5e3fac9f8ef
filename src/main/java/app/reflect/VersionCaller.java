package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective caller for a protocol-specific version accessor that returns an integer.
 * <p>
 *     The target class {@code kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3} and its no-argument method
 *     {@code getVersion()} are resolved lazily at first invocation. Reflection metadata is cached
 *     in {@code targetClass} and {@code targetMethod} for subsequent calls. The method handle is
 *     made accessible to support non-public visibility when necessary.
 * </p>
 */
public class VersionCaller {

    private static Class targetClass;
    private static Method targetMethod;

    /**
     * data is the receiver of getVersion(), not an argument to it.
     */
    public static int getVersion(Object data) throws Throwable {

        Class classRef = targetClass;
        Method methodRef = targetMethod;


        // Resolution reruns while the method cache is null. This caller caches v0Pjo3 separately
        // from the other callers that resolve the same class.
        if (methodRef == null) {
            try {
                classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");

                methodRef = ReflectUtil.findMethod(
                        classRef,
                        "getVersion",
                        new Class[]{},
                        int.class
                );
                methodRef.setAccessible(true);

                targetMethod = methodRef;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }


        try {
            // The (int) cast unboxes the Integer returned by invoke. A null or wrong-type receiver
            // makes invoke throw, and that is not caught here.
            return (int) methodRef.invoke(data);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
