package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls CredentialCborCommandFactory.cborCommandForCredential(Credential, RemoteCommandType) through reflection.
 */
public class CredentialCommandBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static byte[] credentialCborCommand(Object arg0, Object arg1) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.cbor_commands.CredentialCborCommandFactory");
                    target = ReflectUtil.findMethod(cachedClass, "cborCommandForCredential", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.Credential"), FunctionDelegateComparator.classForName("com.telmetia.leopard.enums.RemoteCommandType")}, byte[].class);
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (byte[]) target.invoke(cachedClass, arg0, arg1);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
