/*
 * Applies a String to setFuturePrefix on a ResourcesTimeFormat by reflection and returns the
 * SimpleTimeFormat result. The first call resolves the class and method from their names and the
 * expected signature, makes the method accessible and caches it; later calls only invoke it.
 * Failures inside the setter are rethrown as their original exception, and the declared Throwable
 * leaves handling to the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Reflective call to setFuturePrefix(String) on an ResourcesTimeFormat, returning SimpleTimeFormat; looked up once, then
 * reused from targetMethod.
 */
public class ResourcesTimeFormatFuturePrefixSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static SimpleTimeFormat setFuturePrefix(Object obj, Object value) throws Throwable {
        Class<?>[] clsArr;
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                clsArr = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeFormat");
                targetClass = classForName;
                Method findMethod = ReflectUtil.findMethod(classForName, "setFuturePrefix", clsArr, returnType);
                findMethod.setAccessible(true);
                targetMethod = findMethod;
                method = findMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // The value is passed unchecked; if it is not a String, invoke throws
        // IllegalArgumentException.
        try {
            return (SimpleTimeFormat) method.invoke(obj, value);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
