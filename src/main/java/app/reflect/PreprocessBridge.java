/*
 * Runs preprocess(Object) from Logback's AsyncAppenderBase on the target by reflection, passing
 * the argument through. The Method is looked up with a void return type on first use, made
 * accessible and kept in a static field. Exceptions from the lookup or from preprocess are
 * rethrown unchecked with their own type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PreprocessBridge {
    private static Class targetClass;

    /**
     * A lazily filled cache; null on entry means this call performs the lookup.
     */
    private static Method targetMethod;

    public static void preprocessEvent(Object target, Object argument) throws NoSuchMethodException {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    parameterTypes = new Class[1];
                    // Declared as Object, so the argument's runtime type is not checked against
                    // anything narrower.
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.Object");
                    Class returnType;
                    returnType = void.class;
                    ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.AsyncAppenderBase");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "preprocess", parameterTypes, returnType);
                    // Allows the call when preprocess is not accessible from this package.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(target, argument);
                return;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // Exceptions from preprocess replace the reflection wrapper.
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Lets NoSuchMethodException and other checked exceptions through without wrapping.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
