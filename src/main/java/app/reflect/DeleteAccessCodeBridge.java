/*
 * Invokes deleteAccessCode(String, AccessCode) on an AccessCodeCacheManager by reflection. On the
 * first call the method is resolved by name, parameter types and void return, made accessible and
 * cached statically. Exceptions from inside deleteAccessCode reach the caller as themselves
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DeleteAccessCodeBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public void deleteAccessCode(Object cacheManager, Object name, Object accessCode) {
        try {
            Class cls = loadedClass;
            Method method = loadedMethod;
            if (method == null) {
                try {
                    // The parameter classes are loaded by name as well, so a missing AccessCode
                    // class also ends as NoClassDefFoundError.
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager")), "deleteAccessCode", new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("com.telmetia.leopard.model.accesscode.AccessCode")}, Void.TYPE);
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // name and accessCode go through unchanged, and invoke checks them against the
                // String and AccessCode parameters.
                method.invoke(cacheManager, name, accessCode);
                return;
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
