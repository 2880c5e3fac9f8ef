/*
 * Passes a String to setPastPrefix on a ResourcesTimeFormat via reflection and returns the
 * resulting SimpleTimeFormat. The Method is found on the first call from its name, one String
 * parameter and its return type, made accessible, and stored for reuse. The setter's own
 * exceptions reach the caller unwrapped, and everything propagates through the declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Calls setPastPrefix(String) on an ResourcesTimeFormat and returns the SimpleTimeFormat result; the method is cached
 * after its first lookup.
 */
public class ResourcesTimeFormatPastPrefixSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static SimpleTimeFormat setPastPrefix(Object obj, Object value) throws Throwable {
        Class<?>[] clsArr;
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                clsArr = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeFormat");
                targetClass = classForName;
                // If findMethod throws here, targetClass is already set but targetMethod remains
                // null, so the lookup is repeated next time.
                Method findMethod = ReflectUtil.findMethod(classForName, "setPastPrefix", clsArr, returnType);
                findMethod.setAccessible(true);
                targetMethod = findMethod;
                method = findMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (SimpleTimeFormat) method.invoke(obj, value);
        } catch (InvocationTargetException e) {
            // Rethrows the setter's own exception rather than the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
