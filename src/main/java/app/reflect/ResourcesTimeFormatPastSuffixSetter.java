/*
 * Invokes setPastSuffix with a String on a ResourcesTimeFormat through reflection and returns the
 * SimpleTimeFormat result. The first call resolves the class and method and caches the accessible
 * Method in a static field; later calls only invoke it. A missing class raises
 * NoClassDefFoundError, and exceptions from the setter propagate as themselves through the
 * declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Reflective bridge to setPastSuffix(String) on an ResourcesTimeFormat, returning SimpleTimeFormat; the found method is
 * kept in targetMethod.
 */
public class ResourcesTimeFormatPastSuffixSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static SimpleTimeFormat setPastSuffix(Object obj, Object value) throws Throwable {
        Class<?>[] clsArr;
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                clsArr = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeFormat");
                targetClass = classForName;
                Method findMethod = ReflectUtil.findMethod(classForName, "setPastSuffix", clsArr, returnType);
                // Done before the Method is stored, so any cached Method is already accessible.
                findMethod.setAccessible(true);
                targetMethod = findMethod;
                method = findMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // A null obj makes invoke throw NullPointerException because the target is an instance
            // method.
            return (SimpleTimeFormat) method.invoke(obj, value);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
