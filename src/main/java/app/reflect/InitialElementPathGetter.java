/*
 * Resolves the target Method once, searching with sHfMh4 as the return type, and caches it in a
 * static field so later calls go straight to invoke. A returned object that is not an ElementPath
 * causes a ClassCastException. That exception propagates through rethrow like every other failure.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.ElementPath;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument initialElementPath on a bGKMc4 receiver by reflection and returns the
 * result typed as ElementPath.
 */
public class InitialElementPathGetter {

    public static ElementPath getInitialElementPath(Object receiverObject) {
        try {
            ElementPath result = null;
            Object[] args = null;
            Class targetClass = InitialElementPathGetter.targetClass;
            Method targetMethod = InitialElementPathGetter.targetMethod;
            // The check and the later store are not synchronized, so concurrent first calls may
            // both search before either stores its result.
            if (targetMethod == null) {
                try {
                    Class[] parameterTypes = new Class[] {};
                    // The search requires the return type sHfMh4 together with the name and an
                    // empty parameter list.
                    Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.sHfMh4");
                    targetMethod = ReflectUtil.findMethod(
                            (InitialElementPathGetter.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.bGKMc4")),
                            "initialElementPath", parameterTypes, returnType);
                    targetMethod.setAccessible(true);
                    InitialElementPathGetter.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    // The cache stays empty on this path, so the next call retries the lookup.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke reads a null args array as no arguments.
                result = (ElementPath) targetMethod.invoke(receiverObject, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static Class targetClass;

    private static Method targetMethod;
}
