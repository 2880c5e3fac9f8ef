/*
 * Resolves setPluralName on ResourcesTimeFormat once, keeps it in static fields, and forwards each
 * call's object and value to it. The lookup pairs the String parameter type with a
 * SimpleTimeFormat return type, and a ClassNotFoundException during it is turned into
 * NoClassDefFoundError. Errors raised inside the setter reach the caller directly because the
 * InvocationTargetException wrapper is stripped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Calls setPluralName(String) on an ResourcesTimeFormat rather than on SimpleTimeFormat as UnitPluralNameSetter does; the
 * method is cached after the first lookup.
 */
public class FormatPluralNameSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static SimpleTimeFormat setPluralName(Object obj, Object value) throws Throwable {
        Class<?>[] clsArr;
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                clsArr = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeFormat");
                targetClass = classForName;
                Method findMethod = ReflectUtil.findMethod(classForName, "setPluralName", clsArr, returnType);
                // Makes the Method invocable even if it is not public; this happens before
                // caching, so the stored Method never needs it again.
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
