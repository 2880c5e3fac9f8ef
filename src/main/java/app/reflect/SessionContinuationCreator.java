package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls SessionContinuation.create(CognitoUserSession, CognitoDevice) through reflection.
 */
public class SessionContinuationCreator {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation createSessionContinuation(Object arg0, Object arg1) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation");
                    target = ReflectUtil.findMethod(cachedClass, "create", new Class[]{FunctionDelegateComparator.classForName("com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession"), FunctionDelegateComparator.classForName("com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice")}, FunctionDelegateComparator.classForName("com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation) target.invoke(cachedClass, arg0, arg1);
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
