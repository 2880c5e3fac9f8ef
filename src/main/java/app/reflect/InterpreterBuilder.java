/*
 * Triggers buildInterpreter, a no-argument void method, on a bGKMc4 receiver through a reflective
 * Method resolved once and cached in a static field. Throwables from resolving or running it are
 * passed on unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InterpreterBuilder {

    public static void buildInterpreter(Object receiverObject) {
        try {
            Class targetClass = InterpreterBuilder.targetClass;
            Method targetMethod = InterpreterBuilder.targetMethod;
            if (targetMethod == null) {
                try {
                    // An empty parameter array restricts the search to the no-argument
                    // buildInterpreter.
                    Class[] parameterTypes = new Class[] {};
                    Class<Void> returnType = void.class;
                    targetMethod = ReflectUtil.findMethod(
                            (InterpreterBuilder.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.bGKMc4")),
                            "buildInterpreter", parameterTypes, returnType);
                    targetMethod.setAccessible(true);
                    // Later calls reuse this Method without loading bGKMc4 again.
                    InterpreterBuilder.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke is called with no argument array, which it accepts for a method with no
                // parameters.
                targetMethod.invoke(receiverObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Checked exceptions leave here too, although the method declares none.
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
