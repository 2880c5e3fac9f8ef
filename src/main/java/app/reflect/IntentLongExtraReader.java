/*
 * Reads a long extra from an intent by reflectively calling getLongExtraSafely(Intent, String,
 * long) and returning the Long it produces. The intent is passed as the first argument. The Method
 * is resolved once and cached. The method declares throws Throwable, so lookup failures and the
 * target's exceptions reach the caller directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IntentLongExtraReader {
    private static Class targetClass;
    /**
     * Null until lookup succeeds. Each call retries the lookup while it stays null.
     */
    private static Method cachedMethod;

    public static Long getLongExtra(Object intent, Object key, long defaultValue) throws Throwable {
        Class cls = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // Long.TYPE is primitive long, so the third parameter is matched as long, not as
                // Long.
                Class[] paramTypes = {
                        FunctionDelegateComparator.classForName("android.content.Intent"),
                        FunctionDelegateComparator.classForName("java.lang.String"), Long.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Long");
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.IntentUtilsKt");
                method = ReflectUtil.findMethod(
                        targetClass, "getLongExtraSafely", paramTypes,
                        returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // defaultValue is autoboxed into the argument array and unboxed again by reflection
            // for the long parameter. For example, 0L goes in as Long 0 and arrives as 0.
            return (Long) method.invoke(targetClass, new Object[]{intent, key, defaultValue});
        } catch (InvocationTargetException e) {
            // Callers see the target's own exception instead of the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
