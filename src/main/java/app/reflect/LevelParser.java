/*
 * Converts a level name into a logback Level by calling the static Level.toLevel(String) through
 * reflection, with the Method resolved by name on first use. Unlike the instance invokers that
 * declare throws Throwable, parseLevel catches every throwable and passes it to sneakyThrow. The
 * caller therefore gets the original exception while parseLevel declares no checked exceptions.
 */
package app.reflect;

import ch.qos.logback.classic.Level;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls the static toLevel(String) on Level through reflection; the method is looked up once and cached.
public class LevelParser {

    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Converts levelName through the static Level.toLevel(String); declares no checked
     * exceptions, as every throwable is rethrown unchanged.
     */
    public static Level parseLevel(Object levelName) {
        try {
            Class targetClass = LevelParser.targetClass;
            Method targetMethod = LevelParser.targetMethod;
            if(targetMethod == null) {
                try {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level");
                    // Level is both the declaring class and the return type, because toLevel is a
                    // static method on Level itself.
                    targetClass = LevelParser.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level");
                    targetMethod = ReflectUtil.findMethod(targetClass, "toLevel", parameterTypes, returnType);
                    targetMethod.setAccessible(true);
                    LevelParser.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For a static method, invoke ignores its receiver argument, so targetClass here
                // has no effect on the call. levelName must be a String or null.
                return (Level) targetMethod.invoke(targetClass, levelName);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw never executes. It only tells the compiler
            // that the catch block does not fall through without a return.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast performs no check and the original throwable
        // propagates even when it is a checked exception.
        throw (T) thrown;
    }

}
