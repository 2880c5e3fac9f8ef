/*
 * Creates a ConsoleSink by calling the no-argument constructor of a class loaded by name.
 * EntryWriter, RecordWriter and SecondaryRecordWriter invoke methods on this same owner class. The
 * Constructor is looked up with getDeclaredConstructor once and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.logging.sinks.ConsoleSink;

import app.loader.FunctionDelegateComparator;

public class WriterFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static ConsoleSink createWriter() {
        try {
            Constructor constructor = targetConstructor;
            // Resolve the target constructor once
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.qZLFS2.bKh8N7");
                    // getDeclaredConstructor also finds a private constructor, which setAccessible
                    // then opens; if none takes no arguments, NoSuchMethodException is rethrown
                    // unchanged.
                    constructor = targetClass.getDeclaredConstructor(new Class[]{});
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // The new object is cast to ConsoleSink and fails with ClassCastException unless
                // the loaded class is one.
                return (ConsoleSink) constructor.newInstance();
            } catch (InvocationTargetException e) {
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
