/*
 * Builds an InvitedDeviceExistException, without throwing it, through its declared constructor
 * that takes one String. The constructor is found through reflection on the first call and cached.
 * This class has no sneakyThrow wrapper, unlike the others, so the method declares Throwable and
 * callers must handle it.
 */
package app.reflect;

import com.telmetia.leopard.view_model.home_and_lock.InvitedDeviceExistException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class InvitedDeviceExistExceptionFactory {
    private static Class cachedClass;
    private static Constructor<InvitedDeviceExistException> cachedConstructor;

    /**
     * The messageId must be a String or null; anything else makes newInstance throw
     * IllegalArgumentException.
     */
    public static InvitedDeviceExistException newInvitedDeviceExistException(Object messageId) throws Throwable {
        Class cls = cachedClass;
        Constructor<InvitedDeviceExistException> constructor = cachedConstructor;
        if (constructor == null) {
            try {
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.home_and_lock.InvitedDeviceExistException");
                cachedClass = cls;
                constructor = cls.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("java.lang.String")});
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return constructor.newInstance(new Object[]{messageId});
        } catch (InvocationTargetException e) {
            // Throws the constructor's own failure rather than the reflective wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
