/*
 * Calls a two-argument select method reflectively on a class resolved from the name string in the
 * code, passing one object and a boolean. The Method is looked up once and cached in static
 * fields. It declares throws Throwable, so exceptions leave directly, without the sneaky-throw
 * helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking the select method.
 */
public class TreeSelectBridge {

    /**
     * Stays null until the lookup and setAccessible both succeed.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * selectableArray becomes the receiver, and intArray and combine become the two arguments.
     */
    public static void invokeSelect(Object selectableArray, Object intArray, boolean combine) throws Throwable {
        Class<?> clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // The first parameter's type is a separate class, also resolved by name.
                Class<?> argType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sbDyw0");
                Class<?> retType = void.class;
                clazz = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.jNyfz6.slYZh1");
                // The method must take the named class and a primitive boolean and return void.
                method = ReflectUtil.findMethod(clazz, "select", new Class<?>[] { argType, boolean.class }, retType);
                method.setAccessible(true);
                cachedClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // Keeps the missing class's message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // intArray must be an instance of the parameter class and selectableArray of the
            // declaring class, or invoke throws IllegalArgumentException.
            method.invoke(selectableArray, intArray, combine);
        } catch (InvocationTargetException ite) {
            // Rethrows what select itself threw.
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
