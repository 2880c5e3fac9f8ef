/*
 * Converts an int to a logback Level by calling the static Level.toLevel(int, Level) through
 * reflection. Every class it needs is resolved by name through
 * FunctionDelegateComparator.classForName. The Method is cached in static fields, so the lookup
 * runs only until a first call completes it.
 */
package app.reflect;

import ch.qos.logback.classic.Level;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LevelConverterBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Calls the static toLevel(int, Level) and returns its result typed as Level. Exceptions
     * from the target propagate through the declared throws Throwable.
     */
    public static Level invokeToLevel(int value, Object slot) throws Throwable {
        Class cls = LevelConverterBridge.cachedClass;
        Method m = LevelConverterBridge.cachedMethod;
        if (m == null) {
            try {
                // The lookup depends on parameter order: int first, then Level. This matches the
                // argument array built at invoke.
                Class[] paramTypes = {Integer.TYPE, FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level")};
                Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level");
                // The Class object is kept because it also serves as the receiver that invoke
                // ignores below.
                LevelConverterBridge.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level");
                m = ReflectUtil.findMethod(LevelConverterBridge.cachedClass, "toLevel", paramTypes, returnType);
                m.setAccessible(true);
                // Cached only after setAccessible, so a failure leaves the field null and the next
                // call retries the lookup.
                LevelConverterBridge.cachedMethod = m;
            } catch (ClassNotFoundException ex) {
                // Turns the checked lookup failure into an Error, which fits the declared throws
                // Throwable.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // Static method: the receiver is ignored.
            Object arg = LevelConverterBridge.cachedClass;
            // value is boxed, so 10000 becomes Integer 10000. slot is passed unchanged as the
            // Level argument and must be a Level or null, or invoke throws
            // IllegalArgumentException.
            return (Level) m.invoke(arg, new Object[]{Integer.valueOf(value), slot});
        } catch (InvocationTargetException ex2) {
            throw ex2.getCause();
        } catch (IllegalAccessException ex3) {
            throw ex3.getCause();
        }
    }
}
