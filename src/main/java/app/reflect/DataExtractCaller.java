package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * <p>
 *     Reflective helper that delegates to the library’s data extraction method
 *     ({@code uAxkE5#extractData(java.net.URI)}) on a given {@code uAxkE5} instance.
 * </p>
 *
 * <p>
 *      The target class and instance method are resolved lazily at runtime via reflection,
 *      cached, and made accessible to support non-public members. Any failure is rethrown
 *      without being declared.
 * </p>
 */
public class DataExtractCaller {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * target is the receiver. data must be a java.net.URI or null; any other type makes invoke
     * throw IllegalArgumentException, which is rethrown to the caller undeclared.
     */
    public static void extractData(Object target, Object data) {
        try {

            Class classRef = targetClass;
            Method methodRef = targetMethod;


            // Only the method cache is checked. If findMethod fails after the class is stored, the
            // next call repeats the lookup.
            if (methodRef == null) {
                try {
                    classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.aBkBq3.ge5fS9.uAxkE5");

                    methodRef = ReflectUtil.findMethod(classRef, "extractData", new Class[]{FunctionDelegateComparator.classForName("java.net.URI")}, void.class);

                    methodRef.setAccessible(true);

                    targetMethod = methodRef;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }


            try {
                methodRef.invoke(target, data);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Every failure, including NoClassDefFoundError and the unwrapped target exception,
            // leaves unchanged and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without the method having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
