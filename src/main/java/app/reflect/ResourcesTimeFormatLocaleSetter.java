/*
 * Hands a Locale to setLocale on a ResourcesTimeFormat by reflection and returns the
 * ResourcesTimeFormat the call produces. Unlike the String setters in this package, the lookup
 * resolves Locale as the parameter type and ResourcesTimeFormat itself as the expected return
 * type. The method is resolved on first use and cached, and every failure is rethrown unchanged
 * through sneakyThrow, although only NoSuchMethodException is declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.impl.ResourcesTimeFormat;

/**
 * Calls setLocale(Locale) on an ResourcesTimeFormat by reflection and returns the ResourcesTimeFormat it gives back; the
 * method is cached after its first lookup.
 */
public class ResourcesTimeFormatLocaleSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static ResourcesTimeFormat setLocale(Object obj, Object value) throws NoSuchMethodException {
        try {
            Class<?>[] clsArr;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clsArr = new Class[]{FunctionDelegateComparator.classForName("java.util.Locale")};
                    // Resolved once as the declaring class and again on the next line as the
                    // return type; both calls name the same class.
                    Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeFormat");
                    Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeFormat");
                    targetClass = classForName;
                    Method findMethod = ReflectUtil.findMethod(classForName, "setLocale", clsArr, returnType);
                    findMethod.setAccessible(true);
                    targetMethod = findMethod;
                    method = findMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast matches the return type required by the lookup; value must be a Locale
                // or invoke throws IllegalArgumentException.
                return (ResourcesTimeFormat) method.invoke(obj, value);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
