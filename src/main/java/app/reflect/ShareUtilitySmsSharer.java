/*
 * Hands an activity and three strings to the shareSMSText(Activity, String, String, String) method
 * of a sharing utility class resolved by name. The three strings are forwarded in the given order,
 * and the target decides what each one means. The Method is found once, made accessible and cached
 * with the class. Failures are rethrown without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls ShareUtility.shareSMSText(Activity, String, String, String) through reflection. */
public class ShareUtilitySmsSharer {

    private static Method cachedMethod;
    private static Class targetClass;


    public static void shareSmsText(Object activity, Object firstString, Object secondString, Object thirdString) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (null == method) {
                try {
                    // The order of these four types must match the declared parameters exactly for
                    // the lookup to succeed.
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.app.Activity"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = Void.TYPE;
                    ShareUtilitySmsSharer.targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ShareUtility");
                    method = ReflectUtil.findMethod(clazz, "shareSMSText", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Arguments are forwarded by position, so swapping two strings at a call site
                // changes what the target receives. Each string must be a String or null, and
                // activity an Activity or null.
                method.invoke(ShareUtilitySmsSharer.targetClass, new Object[]{activity, firstString, secondString, thirdString});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // The target's own exception, already unwrapped, is rethrown here as it is.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
