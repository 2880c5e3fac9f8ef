/*
 * Forwards a String value to setSingularName on a ResourcesTimeFormat through reflection and
 * returns what it gives back. The first call performs the lookup and fills targetClass and
 * targetMethod; targetMethod alone decides whether later calls repeat it. A missing class surfaces
 * as NoClassDefFoundError, and exceptions from the setter are unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Calls setSingularName(String) declared on ResourcesTimeFormat, not on SimpleTimeFormat as in UnitSingularNameSetter;
 * the result is a SimpleTimeFormat.
 */
public class FormatSingularNameSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static SimpleTimeFormat setSingularName(Object obj, Object value) throws Throwable {
        Class<?>[] clsArr;
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                clsArr = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeFormat");
                // Written before findMethod runs, so if the method lookup fails this field is set
                // while targetMethod stays null and the next call looks again.
                targetClass = classForName;
                Method findMethod = ReflectUtil.findMethod(classForName, "setSingularName", clsArr, returnType);
                findMethod.setAccessible(true);
                targetMethod = findMethod;
                method = findMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The cast holds because the lookup required a SimpleTimeFormat return type.
            return (SimpleTimeFormat) method.invoke(obj, value);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
