/*
 * Fetches the WebView held by an install-instructions client helper by reflectively calling its
 * parameterless getWebView. The Method is looked up once with WebView as the expected return type
 * and then cached. The returned object is cast to WebView, and exceptions from the lookup or from
 * getWebView itself are rethrown undeclared via sneakyThrow.
 */
package app.reflect;

import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InstallInstructionsClientHelperWebViewGetter {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static WebView getWebView(
      Object target) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.InstallInstructionsFragmentClientHelper"), "getWebView", new Class[0], FunctionDelegateComparator.classForName("android.webkit.WebView"));
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
      }
      // A null return from getWebView passes through the cast unchanged and is returned as null.
      try { return ((WebView)method.invoke(target)); }
      catch (InvocationTargetException ex) { throw ex.getCause(); }
      catch (IllegalAccessException ex) { throw ex.getCause(); }
    } catch (Throwable failure) { throw sneakyThrow(failure); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable failure) throws T {
    throw (T) failure;
  }
}
