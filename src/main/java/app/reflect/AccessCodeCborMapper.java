package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls AccessCodeCborCommandFactory.getAccessCodeCborMap(AccessCode, boolean) through reflection.
 */
public class AccessCodeCborMapper {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static java.util.List<co.nstant.in.cbor.model.DataItem> getAccessCodeCborMap(Object arg0, boolean arg1) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.cbor_commands.AccessCodeCborCommandFactory");
                    target = ReflectUtil.findMethod(cachedClass, "getAccessCodeCborMap", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.accesscode.AccessCode"), boolean.class}, FunctionDelegateComparator.classForName("java.util.List"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (java.util.List<co.nstant.in.cbor.model.DataItem>) target.invoke(cachedClass, arg0, arg1);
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
