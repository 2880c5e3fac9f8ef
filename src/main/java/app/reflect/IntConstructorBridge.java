/*
 * Creates Logback CyclicBuffer instances through their int constructor, reflectively. The
 * Constructor is found on the first call, made accessible and cached, and later calls reuse it.
 * Failures are declared as Throwable instead of being rethrown through sneakyThrow.
 */
package app.reflect;

import ch.qos.logback.core.helpers.CyclicBuffer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class IntConstructorBridge {
    private static Class targetClass;

    /**
     * Null until the first successful lookup, then reused by every call.
     */
    private static Constructor targetConstructor;

    public static CyclicBuffer newIntInstance(int value) throws Throwable {
        Constructor constructor;
        constructor = targetConstructor;
        if (constructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.CyclicBuffer");
                // A missing int constructor throws NoSuchMethodException, which leaves through the
                // throws Throwable clause.
                constructor = targetClass.getDeclaredConstructor(int.class);
                constructor.setAccessible(true);
                targetConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        Object[] arguments;
        arguments = new Object[1];
        // value is autoboxed to Integer and newInstance unboxes it for the int parameter. For
        // example, 8 becomes Integer 8 and then int 8 again.
        arguments[0] = value;
        try {
            Object instance;
            instance = constructor.newInstance(arguments);
            return (CyclicBuffer) instance;
        } catch (IllegalAccessException e) {
            throw e.getCause();
        } catch (InvocationTargetException e) {
            // Exceptions thrown by the constructor body reach the caller directly.
            throw e.getCause();
        }
    }
}
