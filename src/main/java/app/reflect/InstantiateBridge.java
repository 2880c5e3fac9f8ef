/*
 * Creates an object from a class name through instantiateByClassName(String, Class, Context) on
 * logback's OptionHelper, reached through reflection. The three parameter types, the Object return
 * type and the target class are resolved once and the Method is cached. Each call passes the
 * cached Class object as receiver, which Method.invoke ignores when the method it calls is static.
 * The new instance comes back as a plain Object.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InstantiateBridge {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * Calls the static instantiateByClassName(String, Class, ...) through reflection, caching the looked-up method.
     */
    public static Object instantiateByClassName(Object className, Object type, Object context) throws NoSuchMethodException {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The types are listed in the order String, Class, Context, matching the order
                    // className, type, context passed below.
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Class"), FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.OptionHelper");
                    method = ReflectUtil.findMethod(clazz,
                            "instantiateByClassName",
                            parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return method.invoke(targetClass, className, type, context);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Rethrows the unwrapped cause, so a failed instantiation reaches the caller as the
            // exception the target method threw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
