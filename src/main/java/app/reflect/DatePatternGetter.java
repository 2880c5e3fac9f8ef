package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getDatePattern() from a DateTokenConverter instance by reflection, resolving the Method on first use
 * and reusing it afterwards.
 */
public class DatePatternGetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static String datePattern(Object instance) {
        try {
            Class foundClass = DatePatternGetter.targetClass;
            Method foundMethod = DatePatternGetter.targetMethod;
            // Only a null cache triggers the lookup; a failed lookup stores no Method, so the next
            // call retries.
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    paramTypes = new Class[0];
                    returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    foundClass = DatePatternGetter.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.DateTokenConverter");
                    foundMethod = ReflectUtil.findMethod(foundClass, "getDatePattern", paramTypes, returnType);
                    foundMethod.setAccessible(true);
                    DatePatternGetter.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // Passing an object that is not a DateTokenConverter makes invoke throw
                // IllegalArgumentException, which is rethrown as is.
                return (String) foundMethod.invoke(instance);
            }
            catch (InvocationTargetException exn) {
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            throw DatePatternGetter.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
