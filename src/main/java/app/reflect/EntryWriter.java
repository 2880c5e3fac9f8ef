/*
 * Calls a void method named writeEntry on the class named by the first string, passing one
 * argument of a class that is also loaded by name. The Method is resolved on the first call and
 * cached in static fields. RecordWriter and SecondaryRecordWriter search the same owner class, and
 * WriterFactory calls its constructor.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EntryWriter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void writeEntry(Object targetObject) {
        try {
            Method method = targetMethod;
            // Resolve the target method once
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.qZLFS2.bKh8N7");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "writeEntry",
                            new Class[]{FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.kGXLP1.gUm6c5")},
                            void.class
                    );
                    method.setAccessible(true);
                    // Written last, so a lookup that throws leaves the cache empty and is retried
                    // on the next call.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // The owner class is passed as receiver, which invoke ignores when the method is
                // static; targetObject is the single argument.
                method.invoke(targetClass, targetObject);
            } catch (InvocationTargetException e) {
                // Rethrows what writeEntry itself threw rather than the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
