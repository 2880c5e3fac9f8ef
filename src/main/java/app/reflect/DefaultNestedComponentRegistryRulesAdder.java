/*
 * Invokes addDefaultNestedComponentRegistryRules on a bGKMc4 receiver, passing one argument whose
 * declared parameter type is rpvoJ4. The Method is found once through ReflectUtil.findMethod with
 * a void return type, made accessible, and cached for later calls. Exceptions reach the caller
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefaultNestedComponentRegistryRulesAdder {

    /**
     * argObject must be an rpvoJ4 instance or null. Any other type makes invoke throw
     * IllegalArgumentException, which propagates through rethrow.
     */
    public static void addDefaultNestedComponentRegistryRules(Object receiverObject, Object argObject) {
        try {
            Class targetClass = DefaultNestedComponentRegistryRulesAdder.targetClass;
            Method targetMethod = DefaultNestedComponentRegistryRulesAdder.targetMethod;
            if (targetMethod == null) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.rpvoJ4") };
                    Class<Void> returnType = void.class;
                    targetMethod = ReflectUtil.findMethod(
                            (DefaultNestedComponentRegistryRulesAdder.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.bGKMc4")),
                            "addDefaultNestedComponentRegistryRules",
                            parameterTypes, returnType);
                    // setAccessible lets invoke reach the method even when it is not public.
                    targetMethod.setAccessible(true);
                    DefaultNestedComponentRegistryRulesAdder.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The null value that invoke returns for a void method is discarded.
                targetMethod.invoke(receiverObject, argObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Checked and unchecked throwables alike leave here as they are, with no wrapping.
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
