/*
 * Runs stopWebView, a no-argument void method of WebViewPresenterViewModel, on a given instance
 * through reflection. The Method is resolved on first use with an empty parameter list and
 * Void.TYPE as the return type, made accessible and then cached in a static field. Errors come out
 * undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WebViewPresenterStopper {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void stopWebView(Object webPresenterViewModel) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = {};

                    Class<Void> returnType = Void.TYPE;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.web_view.WebViewPresenterViewModel");
                    method = ReflectUtil.findMethod(clazz, "stopWebView",paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(webPresenterViewModel);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast performs no
        // check, so a checked exception passes out unchanged.
        throw (T) thrown;
    }
}
