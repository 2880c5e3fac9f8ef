/*
 * Sets a descriptor's property type through PropertyDescriptor.setPropertyType(Class), found by
 * reflection on first use and cached in static fields. Errors raised by the target are rethrown as
 * they are, and the method declares Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PropertyTypeSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void setPropertyType(Object descriptor, Object type) throws Throwable {
        Class tc = PropertyTypeSetter.targetClass;
        Method tm = PropertyTypeSetter.targetMethod;
        if (tm == null) {
            try {
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Class")};
                // Void.TYPE stands for the void return, so the lookup matches a method that
                // returns nothing.
                Class returnType = Void.TYPE;
                tm = ReflectUtil.findMethod(tc = PropertyTypeSetter.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertyDescriptor"), "setPropertyType", parameterTypes, returnType);
                tm.setAccessible(true);
                targetMethod = tm;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // invoke returns null for a void method, so the result is dropped; type must be a
            // Class or null, or invoke throws IllegalArgumentException.
            tm.invoke(descriptor, type);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
