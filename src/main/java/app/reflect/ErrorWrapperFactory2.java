/*
 * Creates an exception object reflectively from a message and a cause, using the declared
 * two-argument constructor of the class named by the concatenated string. The Constructor is
 * looked up once, made accessible and cached in a static field for later calls.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.exception.ConversionException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds an ConversionException through its declared (String, Throwable) constructor. Because it declares
 * throws Throwable, no rethrow helper is needed.
 */
public class ErrorWrapperFactory2 {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static ConversionException create(Object arg1, Object arg2) throws Throwable {
        Class[] parameterTypes;
        Constructor cons = cachedConstructor;
        // getDeclaredConstructor can throw NoSuchMethodException, which is not caught here and
        // reaches the caller directly. Only ClassNotFoundException is turned into
        // NoClassDefFoundError.
        if (cons == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.cWtAl4.".concat("wEpoy6") + '.' + "eqb5G5");
                parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
                cons = cachedClass.getDeclaredConstructor(parameterTypes);
                cons.setAccessible(true);
                cachedConstructor = cons;
            } catch (ClassNotFoundException exc) {
                throw new NoClassDefFoundError(exc.getMessage());
            }
        }
        try {
            // arg1 must be a String or null, and arg2 a Throwable or null. Any other type makes
            // newInstance throw IllegalArgumentException. An exception thrown by the constructor
            // itself arrives wrapped and is unwrapped below.
            Object ret = cons.newInstance(arg1, arg2);
            return (ConversionException) ret;
        } catch (InvocationTargetException wrapper) {
            Throwable targetException = wrapper.getCause();
            throw targetException;
        } catch (IllegalAccessException wrapper) {
            Throwable targetException = wrapper.getCause();
            throw targetException;
        }
    }
}
