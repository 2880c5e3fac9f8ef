package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getDefaultConverterMap() on the given object through reflection; the method is looked up once and cached.
 */
public class PatternLayoutBaseDefaultConverterMapBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    /**
     * Declares Throwable, so the target's exceptions and lookup errors reach the caller directly,
     * with no unchecked rethrow.
     */
    public static Map getDefaultConverterMap(Object target) throws java.lang.Throwable {

        Class targetClass = PatternLayoutBaseDefaultConverterMapBridge.targetClass;
        Method cachedMethod = PatternLayoutBaseDefaultConverterMapBridge.cachedMethod;
        if (cachedMethod == null) {
            try {
                Class[] param_classes = new Class[0];

                Class return_classes;

                return_classes = FunctionDelegateComparator.classForName("java.util.Map");


                PatternLayoutBaseDefaultConverterMapBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.PatternLayoutBase");
                cachedMethod = ReflectUtil.findMethod(PatternLayoutBaseDefaultConverterMapBridge.targetClass, "getDefaultConverterMap", param_classes, return_classes);
                cachedMethod.setAccessible(true);
                PatternLayoutBaseDefaultConverterMapBridge.cachedMethod = cachedMethod;
            } catch (ClassNotFoundException ex) {
                // A missing class becomes an Error, which callers see as an unchecked failure.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // Returns a raw Map; the cast checks only that the result is a Map or null, not its
            // entry types.
            return (Map) cachedMethod.invoke(target);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
