/*
 * Passes a String to setFutureSuffix on a ResourcesTimeFormat through a reflectively found method
 * and returns the SimpleTimeFormat it yields. Resolution runs only while targetMethod is null, and
 * the accessible Method is reused after that. A ClassNotFoundException during resolution becomes
 * NoClassDefFoundError; an exception thrown by the setter is unwrapped from
 * InvocationTargetException before it propagates.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Calls setFutureSuffix(String) on an ResourcesTimeFormat by reflection; the lookup runs once and its result
 * stays in targetMethod.
 */
public class ResourcesTimeFormatFutureSuffixSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static SimpleTimeFormat setFutureSuffix(Object obj, Object value) throws Throwable {
        Class<?>[] clsArr;
        Class cls = targetClass;
        Method method = targetMethod;
        // A failed lookup stores nothing in targetMethod, so the next call runs the whole
        // resolution again.
        if (method == null) {
            try {
                clsArr = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeFormat");
                targetClass = classForName;
                Method findMethod = ReflectUtil.findMethod(classForName, "setFutureSuffix", clsArr, returnType);
                findMethod.setAccessible(true);
                targetMethod = findMethod;
                method = findMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // obj must be a ResourcesTimeFormat instance for invoke to accept it.
            return (SimpleTimeFormat) method.invoke(obj, value);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
