/*
 * Obtains the TimeUnit held by a DurationImpl by invoking a no-argument Method that is found
 * reflectively on the first call and cached afterwards. Both the lookup and the call run inside a
 * catch-all that rethrows through sneakyThrow, so checked exceptions escape even though only
 * NoSuchMethodException is declared. The TimeUnit cast applies directly to invoke's result and
 * matches the return type the lookup demanded.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.TimeUnit;

/**
 * Calls getUnit() on a DurationImpl by reflection and returns its TimeUnit; the method is looked up once
 * and cached.
 */
public class UnitGetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static TimeUnit getUnit(Object obj) throws NoSuchMethodException {
        try {
            Class<?>[] clsArr;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clsArr = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.TimeUnit");
                    Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.DurationImpl");
                    targetClass = classForName;
                    Method findMethod = ReflectUtil.findMethod(classForName, "getUnit", clsArr, returnType);
                    findMethod.setAccessible(true);
                    targetMethod = findMethod;
                    method = findMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke is called with no varargs, which is the same as an empty argument array
                // for a method without parameters.
                return (TimeUnit) method.invoke(obj);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Catches Throwable, including Errors such as NoClassDefFoundError, and rethrows the
            // same object unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
