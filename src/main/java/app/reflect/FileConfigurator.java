/*
 * Runs doConfigure(File) on a bGKMc4 receiver through a cached reflective Method. The Method is
 * found on the first call by its name, a single java.io.File parameter and a void return type.
 * Whatever doConfigure throws reaches the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FileConfigurator {

    public static void doConfigure(Object receiverObject, Object argObject) {
        try {
            Class targetClass = FileConfigurator.targetClass;
            Method targetMethod = FileConfigurator.targetMethod;
            if (targetMethod == null) {
                try {
                    // The single File parameter selects this doConfigure. InputSourceConfigurator
                    // and InputStreamConfigurator look up other doConfigure signatures on the same
                    // class.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.io.File") };
                    Class<Void> returnType = void.class;
                    targetMethod = ReflectUtil.findMethod(
                            (FileConfigurator.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.bGKMc4")),
                            "doConfigure", parameterTypes, returnType);
                    targetMethod.setAccessible(true);
                    // The Method is stored only after setAccessible succeeds, so a cached Method
                    // is ready to invoke.
                    FileConfigurator.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // argObject must be a File or null.
                targetMethod.invoke(receiverObject, argObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Checked exceptions from doConfigure escape here even though this method declares
            // none.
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
