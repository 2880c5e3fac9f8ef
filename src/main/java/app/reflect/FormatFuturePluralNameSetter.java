/*
 * Invokes a setter that takes one String on a ResourcesTimeFormat reflectively and hands back the
 * returned SimpleTimeFormat. The Method is resolved on first use from its name, its String
 * parameter type and its SimpleTimeFormat return type, then reused. Exceptions from the setter
 * itself are unwrapped and rethrown, and since the method declares Throwable, callers must catch
 * or propagate them.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Calls setFuturePluralName(String) on an ResourcesTimeFormat by reflection and returns its SimpleTimeFormat result; the
 * method is found once and cached.
 */
public class FormatFuturePluralNameSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static SimpleTimeFormat setFuturePluralName(Object obj, Object value) throws Throwable {
        Class<?>[] clsArr;
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                // The parameter list must match the target's signature; value is passed as its
                // single argument without being checked here, so a non-String makes invoke throw
                // IllegalArgumentException.
                clsArr = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeFormat");
                targetClass = classForName;
                Method findMethod = ReflectUtil.findMethod(classForName, "setFuturePluralName", clsArr, returnType);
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
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
