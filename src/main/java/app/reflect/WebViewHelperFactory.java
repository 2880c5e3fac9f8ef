/*
 * Constructs a WebViewFragmentClientHelper by reflectively invoking its declared constructor that
 * takes a ProgressBar, a WebView and an RxJava Function, caching the Constructor after the first
 * lookup. Each argument is typed Object here and must match those parameter types at run time, or
 * newInstance throws IllegalArgumentException. Exceptions from the constructor body are unwrapped
 * and propagate via throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.utilities.helper.WebViewFragmentClientHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class WebViewHelperFactory {

  private static Class cachedClass;
  private static Constructor cachedConstructor;

  public static WebViewFragmentClientHelper createWebViewHelper(
      Object progressBar, Object webView, Object function) throws Throwable {
    Constructor ctor = cachedConstructor;
    if (ctor == null) {
      try {
        ctor = (cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.WebViewFragmentClientHelper")).getDeclaredConstructor(FunctionDelegateComparator.classForName("android.widget.ProgressBar"),
            FunctionDelegateComparator.classForName("android.webkit.WebView"),
            FunctionDelegateComparator.classForName("io.reactivex.functions.Function"));
        ctor.setAccessible(true);
        cachedConstructor = ctor;
      } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
    }
    try { return ((WebViewFragmentClientHelper)ctor.newInstance(progressBar, webView, function)); }
    catch (InvocationTargetException ex) { throw ex.getCause(); }
    catch (IllegalAccessException ex) { throw ex.getCause(); }
  }
}
