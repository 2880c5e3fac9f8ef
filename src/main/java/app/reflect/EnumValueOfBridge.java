/*
 * Turns its argument into a FormatInfo by invoking valueOf(String) through a Method that is
 * resolved on first use and kept in static fields. The argument is typed Object, so the String
 * check happens only inside invoke. Every failure leaves through sneakyThrow.
 */
package app.reflect;

import ch.qos.logback.core.pattern.FormatInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls FormatInfo's static valueOf(String) reflectively, looking the Method up once and caching it.
 */
public class EnumValueOfBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static FormatInfo valueOf(Object str) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // A null Method means the lookup has not succeeded yet. cachedMethod is written last,
            // so a failed lookup leaves it null and is retried.
            if (method == null) {
                try {
                    // The single String parameter type is resolved by name through the same loader
                    // helper as the declaring class.
                    Class[] paramTypes = new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    // FormatInfo is both the declaring class and the return type, so the same
                    // class is loaded twice here.
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo");
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo");
                    method = ReflectUtil.findMethod(clazz, "valueOf", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Class is passed as receiver, which invoke ignores for a static method. str
                // must be a String or null, otherwise invoke throws IllegalArgumentException.
                return (FormatInfo)method.invoke(clazz, new Object[]{str});
            } catch (InvocationTargetException e) {
                // Unwraps the exception that valueOf itself threw, for example on a string it
                // cannot parse.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // The NoClassDefFoundError from the inner catch also leaves here unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
