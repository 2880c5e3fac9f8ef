package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective state retriever for a protocol-related state accessor that returns an integer.
 * <p>
 *     The target class {@code kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3} and its method
 *     {@code getState} (which accepts a {@code kPdqT3.oeptl9.gaIQN3.hlzAr4.xpsPG7}) are
 *     resolved lazily at runtime. Resolved metadata is cached in {@code targetClass} and
 *     {@code targetMethod} for subsequent invocations. The method handle is forced to be
 *     accessible, enabling access to non-public members when required.
 * </p>
 */
public class StateCaller {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Resolves the one-argument getState(xpsPG7). IndexedStateCaller uses the (int, xpsPG7)
     * overload on the same class.
     */
    public static int getState(Object target, Object data) throws Throwable {

        Class classRef = targetClass;
        Method methodRef = targetMethod;


        // Resolution reruns while the method cache is null, including after a failed findMethod.
        if (methodRef == null) {
            try {
                classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");

                methodRef = ReflectUtil.findMethod(
                        classRef,
                        "getState",
                        new Class[]{FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.hlzAr4.xpsPG7")},
                        int.class
                );
                methodRef.setAccessible(true);

                targetMethod = methodRef;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }


        try {
            // data must be an xpsPG7 or null; otherwise invoke throws IllegalArgumentException,
            // which is not caught here. The Integer result is unboxed.
            return (int) methodRef.invoke(target, data);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
