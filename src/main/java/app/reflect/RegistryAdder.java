/*
 * Calls a three-parameter add method on a DefaultNestedComponentRegistry instance by reflection.
 * The Method is found on the first call by the exact parameter sequence Class, String, Class and
 * is then cached in a static field. Errors propagate directly under throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RegistryAdder {

    /**
     * Cached Method. It remains null after a failed lookup, so the next call retries. It is not
     * volatile.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls add(Class, String, Class) on type, which must be an DefaultNestedComponentRegistry instance. contentId must be
     * a Class, componentType a String and methodSelector a Class. There is no sneakyThrow here;
     * the method declares Throwable instead.
     */
    public static void add(Object type, Object contentId, Object componentType, Object methodSelector) throws java.lang.Throwable {
        Method method = targetMethod;
        if (method == null) {
            try {
                final Class PAR_TYPE_0 = FunctionDelegateComparator.classForName("java.lang.Class");
                final Class PAR_TYPE_1 = FunctionDelegateComparator.classForName("java.lang.String");
                // The order of PAR_TYPE_0, PAR_TYPE_1 and PAR_TYPE_2 defines the signature
                // findMethod must match. Reordering them would look for a different method.
                final Class PAR_TYPE_2 = FunctionDelegateComparator.classForName("java.lang.Class");
                final Class RETURN_TYPE = void.class;

                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.DefaultNestedComponentRegistry");

                method = ReflectUtil.findMethod(targetClass, "add", new Class[]{PAR_TYPE_0,PAR_TYPE_1,PAR_TYPE_2}, RETURN_TYPE);
                method.setAccessible(true);
                targetMethod = method;

            } catch (ClassNotFoundException e) {
                // A missing class becomes NoClassDefFoundError. Other lookup failures propagate
                // unchanged.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The argument order must mirror the parameter types: contentId fills the first Class
            // slot, componentType the String slot, and methodSelector the second Class slot.
            method.invoke(type, new Object[]{contentId,componentType,methodSelector});
        } catch(InvocationTargetException e) {
            // The exception thrown by add is rethrown itself, not its wrapper.
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
