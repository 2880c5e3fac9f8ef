/*
 * Supplies a String to setPattern on a ResourcesTimeFormat by reflection and returns the
 * SimpleTimeFormat it gives back. The lookup waits for the first call; after it, targetMethod
 * holds the accessible Method and later calls go straight to invoke. The method declares
 * Throwable, so the setter's unwrapped exceptions and a NoClassDefFoundError from a missing class
 * all reach the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Calls setPattern(String) on an ResourcesTimeFormat; the lookup expects a SimpleTimeFormat return type, and the method
 * is cached after the first call.
 */
public class ResourcesTimeFormatPatternSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static SimpleTimeFormat setPattern(Object obj, Object value) throws Throwable {
        Class<?>[] clsArr;
        Class cls = targetClass;
        Method method = targetMethod;
        // A non-null targetMethod is the only sign that resolution has completed; targetClass is
        // not consulted.
        if (method == null) {
            try {
                clsArr = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeFormat");
                targetClass = classForName;
                Method findMethod = ReflectUtil.findMethod(classForName, "setPattern", clsArr, returnType);
                findMethod.setAccessible(true);
                targetMethod = findMethod;
                method = findMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // value goes through as the only argument; a non-String value makes invoke throw
            // IllegalArgumentException.
            return (SimpleTimeFormat) method.invoke(obj, value);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
