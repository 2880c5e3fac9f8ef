/*
 * Calls the no-argument iteratorForAppenders method on target reflectively and returns its
 * Iterator. The first call resolves the class and Method through
 * FunctionDelegateComparator.classForName and ReflectUtil.findMethod, makes the Method accessible
 * and stores both in static fields, and later calls reuse that Method. Every throwable, checked or
 * not, leaves through sneakyThrow without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Obtains the appender iterator from a AppenderAttachableImpl instance through a cached reflective Method.
 */
public class AppendersIteratorBridge {
    /**
     * Set before the Method lookup runs, so it is already filled in whenever cachedMethod is
     * non-null.
     */
    private static Class cachedClass;
    private static Method cachedMethod;
    public static Iterator iteratorForAppenders(Object target) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // A null cachedMethod means no lookup has finished yet. It is written only after
            // setAccessible succeeds, so a failed lookup leaves it null and the next call tries
            // again.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.util.Iterator");
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.AppenderAttachableImpl");
                    method = ReflectUtil.findMethod(clazz, "iteratorForAppenders", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // ClassNotFoundException is checked, so it is turned into NoClassDefFoundError
                    // with the same message. The outer catch then passes that error on unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // target must be a AppenderAttachableImpl. For a null target invoke throws NullPointerException,
                // which is rethrown unchanged.
                return (Iterator)method.invoke(target);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the exception that
                // iteratorForAppenders itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing at runtime and the throwable is thrown as is.
        // Callers write throw sneakyThrow(...) so that javac treats the branch as ending.
        throw (T) thrown;
    }
}
