/*
 * Looks up getDefaultNestedComponentRegistry, which takes no parameters, on InterpretationContext
 * the first time it is needed. The Method is kept in a static field and called on the receiver on
 * every later call. Any failure, whether from class loading, the method search or the call itself,
 * leaves through rethrow as the original throwable.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.DefaultNestedComponentRegistry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefaultNestedComponentRegistryGetter {

    /**
     * Returns the result of getDefaultNestedComponentRegistry on an InterpretationContext receiver, typed as
     * DefaultNestedComponentRegistry.
     */
    public static DefaultNestedComponentRegistry getDefaultNestedComponentRegistry(Object receiverObject) {
        try {
            DefaultNestedComponentRegistry result = null;
            Object[] args = null;
            Class targetClass = DefaultNestedComponentRegistryGetter.targetClass;
            Method targetMethod = DefaultNestedComponentRegistryGetter.targetMethod;
            // No lock guards this check, so concurrent first calls may each perform the lookup.
            // The last store wins.
            if (targetMethod == null) {
                try {
                    Class[] parameterTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.DefaultNestedComponentRegistry");
                    // The assignment inside the argument records InterpretationContext in the
                    // static targetClass as a side effect of the search.
                    targetMethod = ReflectUtil.findMethod((DefaultNestedComponentRegistryGetter.targetClass = FunctionDelegateComparator
                            .classForName("ch.qos.logback.core.joran.spi.InterpretationContext")), "getDefaultNestedComponentRegistry", parameterTypes,
                            returnType);
                    targetMethod.setAccessible(true);
                    DefaultNestedComponentRegistryGetter.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    // Converting to an Error lets a missing class escape without a checked
                    // exception. The outer catch passes it on unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The returned object is cast to DefaultNestedComponentRegistry. A null result
                // passes through as null.
                result = (DefaultNestedComponentRegistry) targetMethod.invoke(receiverObject, args);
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

    /**
     * Written during the lookup, in the same step that fills targetMethod.
     */
    private static Class targetClass;

    private static Method targetMethod;
}
