/*
 * Calls createKeyManagers on an object of a class loaded by name, passes it one argument and
 * returns the KeyManager array. The Method is resolved on first use, made accessible and cached in
 * a static field. The whole body is wrapped in a catch of Throwable that hands everything to
 * rethrow, so checked exceptions escape without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.net.ssl.KeyManager;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class KeyManagersFactory {

    private static Class targetClass;
    private static Method targetMethod;

    public static KeyManager[] invokeCreateKeyManagers(Object receiver, Object keyStoreHolder) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The one parameter type and the declaring class are both loaded from name
                    // strings. A ClassNotFoundException for either one becomes a
                    // NoClassDefFoundError.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.hl03M9")};
                    Class returnType = FunctionDelegateComparator.classForName("[Ljavax.net.ssl.KeyManager;");
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.fBWEz8");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "createKeyManagers", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                return (KeyManager[]) method.invoke(receiver, keyStoreHolder);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow never returns. The leading throw only lets the compiler see that the method
            // ends here.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased, so the
        // original throwable propagates unchanged and with no runtime check.
        throw (T) thrown;
    }
}
