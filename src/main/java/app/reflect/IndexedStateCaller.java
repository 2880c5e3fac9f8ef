package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Adapter that invokes the library’s indexed state retrieval method via reflection
 * ({@code v0Pjo3#getState(int, xpsPG7)}).
 *
 * <p>
 *     The target class and method are resolved lazily at runtime. The reflective
 *     {@link java.lang.reflect.Method} is cached on first use and reused. The method is forced to
 *     be accessible to support invocation of members that may not be public.
 * </p>
 *
 * <p>
 *     This utility forwards a primitive {@code int} parameter as the first argument and an
 *     {@code xpsPG7} as the second, and returns the invocation result as an {@code int}.
 * </p>
 */
public class IndexedStateCaller {
    private static Class targetClass;

    private static Method targetMethod;

    /**
     * getState is overloaded on v0Pjo3. This caller picks the (int, xpsPG7) form by its parameter
     * list; StateCaller uses the one taking only xpsPG7.
     */
    public static int getIndexedState(Object target, int data1, Object data2) throws Throwable {

        Class classRef = targetClass;
        Method methodRef = targetMethod;


        // Resolution reruns while the method cache is null, which includes after a failed
        // findMethod.
        if (methodRef == null) {
            try {
                classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");

                methodRef = ReflectUtil.findMethod(
                        classRef,
                        "getState",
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
            // data1 is boxed to Integer and unboxed by invoke to the int parameter. data2 must be
            // an xpsPG7 or null, or invoke throws IllegalArgumentException, which is not caught
            // here.
            return (int) methodRef.invoke(target, data1, data2);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
