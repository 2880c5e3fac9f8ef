/*
 * Reads a device's serial number by reflectively calling getSerialNumber() on core.BaseDevice. The
 * class and Method are cached in c and m after the first call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SerialNumberReader {
    private static Class c;
    private static Method m;

    public static String getSerialNumber(Object target) throws Throwable {
        Class cls = c;
        Method method = m;
        if (method == null) {
            try {
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                c = FunctionDelegateComparator.classForName("core.BaseDevice");
                // The lookup also requires a String return type, so a same-named method with
                // another return type would not match.
                method = ReflectUtil.findMethod(c, "getSerialNumber", new Class[0], returnType);
                method.setAccessible(true);
                m = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // target must be a core.BaseDevice or a subclass. Method.invoke dispatches virtually,
            // so an override in the subclass runs, and a target of any other type causes
            // IllegalArgumentException.
            return (String) method.invoke(target);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
