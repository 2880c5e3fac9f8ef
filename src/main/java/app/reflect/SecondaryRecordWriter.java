/*
 * Calls write on a sink of the same owner class as RecordWriter, but matches the overload whose
 * one parameter is a different class loaded by name. Each of the two wrappers therefore reaches
 * its own write overload. The Method is cached after the first lookup, and exceptions propagate
 * through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SecondaryRecordWriter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void writeRecordAlt(Object sink, Object record) throws Throwable {
        Method method = targetMethod;
        // Resolve the target method once
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.qZLFS2.bKh8N7");
                method = ReflectUtil.findMethod(
                        targetClass,
                        "write",
                        new Class[]{FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.kGXLP1.qWFP04")},
                        void.class
                );
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                throw classNotFoundError;
            }
        }

        try {
            // sink must be an instance of the owner class and record an instance of this
            // overload's parameter type, or invoke throws IllegalArgumentException.
            method.invoke(sink, record);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
