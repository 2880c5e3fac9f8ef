/*
 * Runs doConfigure(InputSource) on a bGKMc4 receiver through a Method found on the first call and
 * cached. Errors thrown by doConfigure reach the caller without wrapping, checked ones included,
 * even though none are declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InputSourceConfigurator {

    public static void doConfigure(Object receiverObject, Object argObject) {
        try {
            Class targetClass = InputSourceConfigurator.targetClass;
            Method targetMethod = InputSourceConfigurator.targetMethod;
            if (targetMethod == null) {
                try {
                    // Matching on the SAX InputSource type separates this doConfigure from the
                    // File and InputStream overloads.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("org.xml.sax.InputSource") };
                    Class<Void> returnType = void.class;
                    targetMethod = ReflectUtil.findMethod(
                            (InputSourceConfigurator.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.bGKMc4")),
                            "doConfigure", parameterTypes, returnType);
                    targetMethod.setAccessible(true);
                    // From here on, every call goes straight to invoke.
                    InputSourceConfigurator.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // argObject must be an InputSource or null.
                targetMethod.invoke(receiverObject, argObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure removes the cast, so no ClassCastException can arise here.
        throw (T) thrown;
    }

    /**
     * Set to bGKMc4 while the Method is looked up.
     */
    private static Class targetClass;

    private static Method targetMethod;
}
