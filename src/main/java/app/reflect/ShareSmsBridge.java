/*
 * Shares SMS text by calling the shareSMSText method of ShareUtility reflectively with an Activity
 * and three Text values. The Method is resolved once and cached. shareSMSText here is an alias
 * with the target's own spelling that forwards to shareSmsText.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ShareSmsBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void shareSmsText(Object activity, Object firstText, Object secondText, Object thirdText) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The three Text parameters share one type, so the three text arguments are
                    // matched by position only and their order must match the target's.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.app.Activity"),
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Text"),
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Text"),
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Text")};
                    Class<Void> returnType = Void.TYPE;
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ShareUtility");
                    // The name given to the lookup keeps the capital SMS, unlike the public method
                    // above.
                    method = ReflectUtil.findMethod(cachedClass, "shareSMSText", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = {activity, firstText, secondText, thirdText};
                // cachedClass only fills the receiver slot, which Method.invoke ignores for a
                // static target. The array supplies all four arguments in order.
                method.invoke(cachedClass, args);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Takes the same arguments in the same order as shareSmsText and throws the same exceptions.
     */
    public static void shareSMSText(Object activity, Object firstText, Object secondText, Object thirdText) {
        shareSmsText(activity, firstText, secondText, thirdText);
    }
}
