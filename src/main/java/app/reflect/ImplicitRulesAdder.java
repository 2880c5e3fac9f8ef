/*
 * Invokes the void addImplicitRules on a bGKMc4 receiver, passing one argument declared as vromD5.
 * The Method is resolved and made accessible on first use, stored in a static field, and reused.
 * Any throwable from the lookup or the call reaches the caller as it is.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ImplicitRulesAdder {

    public static void addImplicitRules(Object receiverObject, Object argObject) {
        try {
            Class targetClass = ImplicitRulesAdder.targetClass;
            Method targetMethod = ImplicitRulesAdder.targetMethod;
            if (targetMethod == null) {
                try {
                    // Loading vromD5 can itself throw ClassNotFoundException. The catch below
                    // handles that the same way as a missing bGKMc4.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.vromD5") };
                    Class<Void> returnType = void.class;
                    targetMethod = ReflectUtil.findMethod(
                            (ImplicitRulesAdder.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.bGKMc4")),
                            "addImplicitRules", parameterTypes, returnType);
                    targetMethod.setAccessible(true);
                    ImplicitRulesAdder.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // argObject must be a vromD5 instance or null for invoke to accept it.
                targetMethod.invoke(receiverObject, argObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // rethrow returns nothing. The throw here only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds bGKMc4 after the first lookup.
     */
    private static Class targetClass;

    private static Method targetMethod;
}
