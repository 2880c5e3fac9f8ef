/*
 * Sets a write Method on a PropertyDescriptor through a reflective call to setWriteMethod(Method),
 * found on first use and cached. It has the same shape as ReadMethodSetter. Exceptions from the
 * target are rethrown unwrapped, and Throwable is declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WriteMethodSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void setWriteMethod(Object descriptor, Object writeMethod) throws Throwable {
        Class tc = WriteMethodSetter.targetClass;
        Method tm = WriteMethodSetter.targetMethod;
        if (tm == null) {
            try {
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.reflect.Method")};
                Class returnType = Void.TYPE;
                // Looked up on PropertyDescriptor with one Method parameter and a void return.
                tm = ReflectUtil.findMethod(tc = WriteMethodSetter.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertyDescriptor"), "setWriteMethod", parameterTypes, returnType);
                tm.setAccessible(true);
                targetMethod = tm;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // descriptor receives the call and writeMethod is its one argument; the null that
            // invoke returns for void is discarded.
            tm.invoke(descriptor, writeMethod);
        } catch (InvocationTargetException ex) {
            // Callers get the target's own exception.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
