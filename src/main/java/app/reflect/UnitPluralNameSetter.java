/*
 * Calls a String setter declared on SimpleTimeFormat by reflection and returns the
 * SimpleTimeFormat it gives back. Here the declaring class and the return type are the same class,
 * whereas FormatPluralNameSetter looks the method up on ResourcesTimeFormat. The Method is
 * resolved and cached on the first call, and every failure leaves through sneakyThrow, so callers
 * may receive checked exceptions that the signature does not list.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Reflective bridge to setPluralName(String) on SimpleTimeFormat; the method is found once, then reused from
 * targetMethod.
 */
public class UnitPluralNameSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static SimpleTimeFormat setPluralName(Object obj, Object value) throws NoSuchMethodException {
        try {
            Class<?>[] clsArr;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clsArr = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    // Resolved twice, once as the class that must declare the method and once on
                    // the next line as the return type the lookup expects.
                    Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                    Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                    targetClass = classForName;
                    Method findMethod = ReflectUtil.findMethod(classForName, "setPluralName", clsArr, returnType);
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
        } catch (Throwable undeclared) {
            // The type parameter of sneakyThrow is inferred as RuntimeException here, so the
            // compiler accepts rethrowing a checked Throwable.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
