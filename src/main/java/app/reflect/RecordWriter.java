/*
 * Calls a void method named write on a sink object, passing one record; the sink's class and the
 * record's parameter type are both loaded by name. The Method is cached after the first call, and
 * exceptions propagate directly through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecordWriter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void writeRecord(Object sink, Object record) throws Throwable {
        Method method = targetMethod;
        // Resolve the target method once
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.qZLFS2.bKh8N7");
                method = ReflectUtil.findMethod(
                        targetClass,
                        "write",
                        new Class[]{FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.kGXLP1.w2dSz9")},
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
            // sink is the receiver, so it must be an instance of the owner class, such as an
            // object built by WriterFactory, which constructs that same class.
            method.invoke(sink, record);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
