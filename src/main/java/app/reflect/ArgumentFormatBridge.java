/*
 * Invokes convertMultipleArguments(Object[]) on a given object by reflection and returns its
 * String result. The Method is found on the first call, made accessible and kept in a static
 * field. Lookup errors and any exception from the target propagate unchecked, with
 * InvocationTargetException unwrapped to its cause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ArgumentFormatBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls {@code convertMultipleArguments(Object[])} on {@code self} through reflection.
     * The method is looked up once and cached.
     */
    public static String formatArguments(Object self, Object argumentsObj) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The name is the array-class form of Object[], so the lookup matches a single
                    // Object[] parameter.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("[Ljava.lang.Object;") };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern");
                    method = ReflectUtil.findMethod(targetClass, "convertMultipleArguments", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Because argumentsObj is declared as Object, the compiler wraps it in a
                // one-element array for invoke's varargs, so an Object[] value arrives whole as
                // the one parameter instead of being spread into several.
                return (String) method.invoke(self, argumentsObj);
            } catch (InvocationTargetException e) {
                throw sneakyThrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw sneakyThrow(e.getCause());
            }
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /** Rethrows any throwable without declaring it; the return type only lets callers write {@code throw}. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
