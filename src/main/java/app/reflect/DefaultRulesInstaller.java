/*
 * Invokes addDefaultNestedComponentRegistryRules on SSLNestedComponentRegistryRules through a
 * Method that is resolved once and then cached. It has no outer catch and no sneakyThrow.
 * Exceptions from the lookup or the call propagate directly under the throws Throwable clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefaultRulesInstaller {

    /**
     * Null until findMethod succeeds. It is not volatile, so concurrent first calls can each
     * resolve it.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls addDefaultNestedComponentRegistryRules(DefaultNestedComponentRegistry) on SSLNestedComponentRegistryRules, passing registry, which must
     * be an DefaultNestedComponentRegistry instance or null. Declaring Throwable lets the target's checked exceptions pass
     * through.
     */
    public static void installDefaultNestedRules(Object registry) throws java.lang.Throwable {
        Method method = targetMethod;
        if (method == null) {
            try {
                final Class PAR_TYPE_0 = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.DefaultNestedComponentRegistry");
                // Passing void.class means the lookup asks for a method that returns void.
                final Class RETURN_TYPE = void.class;

                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLNestedComponentRegistryRules");

                method = ReflectUtil.findMethod(targetClass, "addDefaultNestedComponentRegistryRules", new Class[]{PAR_TYPE_0}, RETURN_TYPE);
                method.setAccessible(true);
                targetMethod = method;

            } catch (ClassNotFoundException e) {
                // A missing class is turned into NoClassDefFoundError, which is an Error rather
                // than an Exception.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The receiver is the class object, which is ignored for a static target. For a void
            // method invoke returns null, so the result is dropped.
            method.invoke(targetClass, new Object[]{registry});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
