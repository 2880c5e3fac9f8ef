/*
 * Obtains a WebViewFragmentClientHelper by reflectively calling that class's newInstance method
 * and returning its result. That method takes a ProgressBar, a WebView and an RxJava Function. The
 * Method is looked up once with those three parameter types and the helper class as return type,
 * then reused from a static field. Every Throwable is rethrown undeclared.
 */
package app.reflect;

import com.telmetia.leopard.utilities.helper.WebViewFragmentClientHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WebViewClientHelperFactory {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static WebViewFragmentClientHelper createClientHelper(Object progressBar, Object webView,
                                                                  Object function) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The Android and RxJava parameter types are also loaded by name, so a missing
                    // one ends as NoClassDefFoundError just as a missing helper class does.
                    Class[] paramTypes = {
                            FunctionDelegateComparator.classForName("android.widget.ProgressBar"),
                            FunctionDelegateComparator.classForName("android.webkit.WebView"),
                            FunctionDelegateComparator.classForName("io.reactivex.functions.Function")
                    };

                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.WebViewFragmentClientHelper");

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.WebViewFragmentClientHelper");
                    method = ReflectUtil.findMethod(clazz, "newInstance",paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The Class object is passed as the receiver, which Method.invoke ignores for a
                // static method. The three untyped arguments are checked by invoke against
                // ProgressBar, WebView and Function, in that order.
                return (WebViewFragmentClientHelper) method.invoke(clazz, progressBar, webView, function);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Here clazz is the one local whose value is used after the lookup, as the receiver
            // above.
            throw rethrow(e);
        }
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
