/*
 * Invokes setSingularName on a SimpleTimeFormat, or on any object the resolved Method accepts, and
 * returns its SimpleTimeFormat result. It parallels FormatSingularNameSetter but resolves the
 * method on SimpleTimeFormat rather than on ResourcesTimeFormat. Resolution runs only while
 * targetMethod is null; afterwards each call is one invoke, and failures are rethrown unchanged
 * through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Calls setSingularName(String) on a SimpleTimeFormat by reflection, caching the looked-up method in static
 * fields.
 */
public class UnitSingularNameSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static SimpleTimeFormat setSingularName(Object obj, Object value) throws NoSuchMethodException {
        try {
            Class<?>[] clsArr;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clsArr = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                    Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                    targetClass = classForName;
                    // A failure here leaves targetClass set but targetMethod null, so the next
                    // call repeats the lookup.
                    Method findMethod = ReflectUtil.findMethod(classForName, "setSingularName", clsArr, returnType);
                    findMethod.setAccessible(true);
                    targetMethod = findMethod;
                    method = findMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // value must be a String and obj an instance of the declaring class, or invoke
                // throws IllegalArgumentException; a null obj gives NullPointerException.
                return (SimpleTimeFormat) method.invoke(obj, value);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // The throw before sneakyThrow marks this path as ending, since the helper always
            // throws and never returns.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
