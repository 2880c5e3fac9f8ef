package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective security-version lookup utility for a protocol-related accessor.
 * <p>
 *     The target class {@code kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3} and its method
 *     {@code getSecurityVersion} (which accepts an {@code int} and a
 *     {@code kPdqT3.oeptl9.gaIQN3.hlzAr4.xpsPG7}) are resolved lazily at runtime. Reflection
 *     metadata is cached in {@code targetClass} and {@code targetMethod} for subsequent calls. The
 *     method handle is forced to be accessible so non-public members can be invoked when necessary.
 * </p>
 */
public class SecurityVersionCaller {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Same parameter shape as IndexedStateCaller, (int, xpsPG7), but resolved by the name
     * getSecurityVersion, with its own cache.
     */
    public static int getSecurityVersion(Object target, int data1, Object data2) throws Throwable {

        Class classRef = targetClass;
        Method methodRef = targetMethod;


        // Resolution reruns while the method cache is null, including after a failed findMethod.
        if (methodRef == null) {
            try {
                classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");

                methodRef = ReflectUtil.findMethod(
                        classRef,
                        "getSecurityVersion",
                        new Class[]{int.class, FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.hlzAr4.xpsPG7")},
                        int.class
                );
                methodRef.setAccessible(true);

                targetMethod = methodRef;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }


        try {
            // data1 is boxed and unboxed back to int. data2 must be an xpsPG7 or null, or invoke
            // throws IllegalArgumentException, which is not caught here.
            return (int) methodRef.invoke(target, data1, data2);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
