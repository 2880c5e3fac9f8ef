package app.reflect;

import ch.qos.logback.core.rolling.helper.CompressionMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Gives the CompressionMode constant of the given name through its static valueOf(String) by reflection, caching
 * the Method after the first call.
 */
public class PeriodicityFactory {
    private static Class targetClass;
    private static Method targetMethod;

    public static CompressionMode create(Object datePattern, int start) {
        try {
            Method foundMethod = PeriodicityFactory.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                try {
                    Class foundClass = PeriodicityFactory.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.CompressionMode");
                    paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                    foundMethod = ReflectUtil.findMethod(foundClass, "valueOf", paramTypes, foundClass);
                    foundMethod.setAccessible(true);
                    PeriodicityFactory.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // valueOf is static, so the receiver is ignored. datePattern must be a String naming
                // a constant; the constant keeps its own ordinal, so start is not read.
                return (CompressionMode) foundMethod.invoke(PeriodicityFactory.targetClass, datePattern);
            }
            catch (InvocationTargetException exn) {
                // Unwraps so valueOf's own exception reaches the caller.
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            throw PeriodicityFactory.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
