/*
 * Stores a read Method on a PropertyDescriptor by reflectively calling setReadMethod(Method), with
 * the lookup done once and cached. It mirrors WriteMethodSetter, which does the same for
 * setWriteMethod. Target exceptions are rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ReadMethodSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void setReadMethod(Object descriptor, Object readMethod) throws Throwable {
        Class tc = ReadMethodSetter.targetClass;
        Method tm = ReadMethodSetter.targetMethod;
        if (tm == null) {
            try {
                // Matched on a single java.lang.reflect.Method parameter and a void return.
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.reflect.Method")};
                Class returnType = Void.TYPE;
                tm = ReflectUtil.findMethod(tc = ReadMethodSetter.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertyDescriptor"), "setReadMethod", parameterTypes, returnType);
                tm.setAccessible(true);
                targetMethod = tm;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // descriptor is the receiver and readMethod the one argument; the null that invoke
            // returns for a void call is ignored.
            tm.invoke(descriptor, readMethod);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
