/*
 * Calls logback's DefaultNestedComponentRegistry.oneShotFind(Class, String) by reflection and
 * returns the Class it yields. The Method is looked up on the first call, made accessible, and
 * stored in static fields, so later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClassFinder {
    private static Class classFinderClass;
    private static Method classFinderMethod;

    public static Class findClass(Object bean, Object expectedClass, Object implClassName)
            throws Throwable {
        Class klass = classFinderClass;
        Method m = classFinderMethod;
        // A null cached method means no earlier call finished the lookup, so it runs again; a
        // ClassNotFoundException from resolving the names is rethrown as NoClassDefFoundError.
        if (m == null) {
            try {
                Class klass2 = FunctionDelegateComparator.classForName("java.lang.Class");
                Class klass3 = FunctionDelegateComparator.classForName("java.lang.String");
                Class[] parameterTypes = {klass2, klass3};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Class");
                klass2 = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.DefaultNestedComponentRegistry");
                m = ReflectUtil.findMethod(klass2, "oneShotFind", parameterTypes, returnType);
                m.setAccessible(true);
                classFinderClass = klass2;
                classFinderMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // bean is the receiver and the other two values are the arguments; an exception from
            // oneShotFind is unwrapped, so callers see the target's own throwable.
            return (Class) m.invoke(bean, expectedClass, implClassName);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
