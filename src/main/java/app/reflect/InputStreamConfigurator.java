/*
 * Calls the two-parameter doConfigure(InputStream, String) on a bGKMc4 receiver by reflection,
 * caching the Method after the first lookup. argObject1 is passed as the stream and argObject2 as
 * the string, in that order. Exceptions from the call come back unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InputStreamConfigurator {

    public static void doConfigure(Object receiverObject, Object argObject1, Object argObject2) {
        try {
            Class targetClass = InputStreamConfigurator.targetClass;
            Method targetMethod = InputStreamConfigurator.targetMethod;
            if (targetMethod == null) {
                try {
                    // Parameter order matters: the search is for InputStream first and String
                    // second.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.io.InputStream"), FunctionDelegateComparator.classForName("java.lang.String") };
                    Class<Void> returnType = void.class;
                    targetMethod = ReflectUtil.findMethod(
                            (InputStreamConfigurator.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.bGKMc4")),
                            "doConfigure", parameterTypes,
                            returnType);
                    // The Method is opened before it is stored, so a cached Method needs no
                    // further setup.
                    targetMethod.setAccessible(true);
                    InputStreamConfigurator.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Swapping argObject1 and argObject2 makes invoke throw IllegalArgumentException,
                // unless both are null.
                targetMethod.invoke(receiverObject, argObject1, argObject2);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged.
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
