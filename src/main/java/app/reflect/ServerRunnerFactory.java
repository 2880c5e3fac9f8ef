/*
 * Builds a ServerRunner by calling a createServerRunner method on obj through reflection with two
 * arguments, obj2 and obj3, where the second is declared as java.util.concurrent.Executor. On
 * first use the Method is looked up by its name, both parameter types and its return type, then
 * cached in a static field. Any failure, checked or not, is rethrown as it is through rethrow.
 */
package app.reflect;

import ch.qos.logback.core.net.server.ServerRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ServerRunnerFactory {
    private static Class targetClass;
    private static Method targetMethod;

    public static ServerRunner createServerRunner(Object obj, Object obj2, Object obj3) throws NoSuchMethodException {
        Method method;
        try {
            method = targetMethod;
            if (method == null) {
                try {
                    // All three class names are resolved before findMethod runs, so any missing
                    // one throws ClassNotFoundException, which is turned here into a
                    // NoClassDefFoundError carrying its message.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.dNmJr3"), "createServerRunner", new Class[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.mD4FN1.sgAKf7"), FunctionDelegateComparator.classForName("java.util.concurrent.Executor")}, FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.mD4FN1.xygec0"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The result is cast to ServerRunner, the return type used in the lookup.
                return (ServerRunner) method.invoke(obj, new Object[]{obj2, obj3});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
