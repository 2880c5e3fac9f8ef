package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * <p>
 *     Reflective accessor for retrieving the name of a service model
 *     ({@code bSc4q2#getName()}).
 * </p>
 *
 * <p>
 *      The target class and method are resolved lazily at runtime. Both the {@link Class} and
 *      the {@link Method} are cached after first resolution. Reflection access is explicitly
 *      enabled to invoke non-public members when necessary.
 * </p>
 */
public class ServiceNameCaller {

    private static Class targetClass;
    /**
     * Null until the first successful lookup; this field alone decides whether resolution runs.
     */
    private static Method targetMethod;

    public static String getServiceName(Object target) throws Throwable {

        // These locals shadow the static fields. The writes below name ServiceNameCaller
        // explicitly so they reach the cache rather than the locals.
        Class targetClass = ServiceNameCaller.targetClass;
        Method targetMethod = ServiceNameCaller.targetMethod;

        if (targetMethod == null) {
            try {

                targetClass = ServiceNameCaller.targetClass = FunctionDelegateComparator.classForName(
                        "kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.bSc4q2"
                );

                targetMethod = ReflectUtil.findMethod(
                        targetClass, "getName", new Class[]{}, FunctionDelegateComparator.classForName(
                                "java.lang.String"
                        )
                );

                targetMethod.setAccessible(true);

                ServiceNameCaller.targetMethod = targetMethod;
            }catch(ClassNotFoundException e){
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // A null getName() result is returned as null. A null or wrong-type target surfaces
            // from invoke uncaught.
            return (String) targetMethod.invoke(target);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
