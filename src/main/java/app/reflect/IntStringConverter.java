/*
 * Calls convertInt(int) on a FileNamePattern object through reflection and returns its String
 * result. The Method is resolved once by name and the primitive int parameter, made accessible and
 * cached in static fields for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to convertInt(int) on FileNamePattern. Its cache is separate from
 * IntegerTokenChecker's, although both resolve the same class.
 */
public class IntStringConverter {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String convertInt(Object instance, int arg) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // int.class, not Integer, so the lookup matches a primitive int parameter.
                Class[] paramTypes = new Class[] { int.class };
                Class resultType = FunctionDelegateComparator.classForName("java.lang.String");
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern");
                method = ReflectUtil.findMethod(clazz, "convertInt", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // The int is boxed into an Integer for invoke, which unboxes it again for the target;
            // for example 3 travels as Integer.valueOf(3) and arrives as 3. A null result is
            // returned as is.
            return (String) method.invoke(instance, arg);
        } catch (InvocationTargetException invocationTarget) {
            throw invocationTarget.getCause();
        } catch (IllegalAccessException illegalAccess) {
            throw illegalAccess.getCause();
        }

        } catch (Throwable t) { throw sneakyThrow(t); }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static<T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
