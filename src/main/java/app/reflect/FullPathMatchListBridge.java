/*
 * Calls fullPathMatch on a SimpleRuleStore and returns the List it produces. The Method is
 * resolved once and reused. Because the method declares no exceptions, everything caught is passed
 * back out through rethrow, with its original type, so callers need no try block even for checked
 * exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls fullPathMatch(ElementPath) on an SimpleRuleStore target and returns a List. It shares the method name
 * with FullPathMatchBridge but uses a different target class and return type.
 */
public class FullPathMatchListBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static List fullPathMatch(Object obj, Object arg0) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{ 
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath")
                    };
                    // A reference return type is resolved by name like the parameters, whereas
                    // FullPathMatchBridge passes boolean.class.
                    Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.SimpleRuleStore");
                    cachedClass = clazz;
                    // The parameter and return types both take part in the lookup, so a
                    // fullPathMatch on SimpleRuleStore with a different return type would not
                    // match.
                    method = ReflectUtil.findMethod(clazz, "fullPathMatch", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null result from the target passes through the cast as null. The cast checks
                // only that the result is a List, not what its elements are.
                return (List)method.invoke(obj, arg0);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Reached by the unwrapped cause, by NoClassDefFoundError, and by anything invoke
            // itself throws, such as IllegalArgumentException for a wrong receiver.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The erased cast lets a checked exception leave a method that declares none.
        throw (T)t;
    }
}
