/*
 * Calls the no-argument, void setUpScreen method on a WebViewPresenterViewModel instance by
 * reflection, finding the Method on the first call and caching it in static fields. All
 * Throwables, checked ones included, leave through rethrow without being declared, so callers get
 * the exception the view model threw, unwrapped from InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WebViewPresenterSetup {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setUpScreen(Object webPresenterViewModel) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = {};

                    Class<Void> returnType = Void.TYPE;

                    // The class is loaded only inside the null check, so later calls do no name
                    // lookup. A missing class yields NoClassDefFoundError carrying only the
                    // original message.
                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.web_view.WebViewPresenterViewModel");
                    method = ReflectUtil.findMethod(clazz, "setUpScreen",paramTypes, returnType);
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
        throw (T) thrown;
    }
}
