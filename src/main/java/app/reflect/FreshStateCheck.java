/*
 * Invokes a no-argument isFresh method on the given object and returns its boolean result. The
 * Method is found by name on first use and kept in a static field. This wrapper declares throws
 * Throwable instead of using a rethrow helper, so the target's checked exceptions propagate
 * through the signature.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflected invocation of {@code isFresh()}, which returns a boolean.
 */
public class FreshStateCheck {

    private static Method cachedMethod = null;
    private static Class targetClass = null;

    public static boolean callIsFresh(Object classes1) throws Throwable {
        Class targetClass1 = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // An empty parameter-type array makes findMethod match the no-argument form.
                Class[] parameterTypes = new Class[0];
            Class returnType = boolean.class;
            method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.COWArrayList"), "isFresh", parameterTypes, returnType);
            method.setAccessible(true);
            // The method is stored only after it has been made accessible, so a failed lookup
            // leaves the cache null for a retry.
            cachedMethod = method;
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            
        }
        try {
            Object[] parameters = new Object[0];
            // invoke boxes the primitive result, and the Boolean cast is then unboxed. A null
            // receiver for an instance method makes invoke throw NullPointerException.
            return (Boolean) method.invoke(classes1, parameters);
        }
        catch (InvocationTargetException e) {
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
        
    }

}
