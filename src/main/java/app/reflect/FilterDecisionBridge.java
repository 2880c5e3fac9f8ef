/*
 * Obtains a FilterReply from getFilterChainDecision(Object) on Logback's FilterAttachableImpl,
 * invoked reflectively on the target with the given argument. The first call resolves the Method,
 * including its FilterReply return type, makes it accessible and caches it statically. Exceptions
 * from the lookup or from the decision method leave through an unchecked rethrow.
 */
package app.reflect;

import ch.qos.logback.core.spi.FilterReply;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FilterDecisionBridge {
    private static Class targetClass;

    private static Method targetMethod;

    public static FilterReply decideFilterChain(Object target, Object argument) throws NoSuchMethodException {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    parameterTypes = new Class[1];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.Object");
                    Class returnType;
                    // The return type is also resolved by name, even though FilterReply is
                    // imported for the cast below.
                    returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.FilterReply");
                    ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.FilterAttachableImpl");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "getFilterChainDecision", parameterTypes, returnType);
                    method.setAccessible(true);
                    // Written last, so a lookup that fails at any step leaves the cache empty and
                    // the next call retries.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object result;
                result = method.invoke(target, argument);
                // Cast to the imported FilterReply type; a null result is returned as null.
                return (FilterReply) result;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // The decision method's own exception replaces the reflection wrapper.
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
