/*
 * Fetches a fragment's WebView by invoking its no-argument getWebView method through reflection.
 * The method is looked up by name, no parameters and a WebView return type on the first successful
 * call, then opened with setAccessible and cached in a static field. Later calls only invoke it on
 * the given fragment.
 */
package app.reflect;

import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InstallInstructionsWebViewGetter {
   private static Class targetClass;
   /**
    * Left null by a failed lookup, so the next call attempts the lookup again.
    */
   private static Method cachedMethod;

   public static WebView getWebView(Object fragment) {
      try {
         Class cachedClass = targetClass;
         Method getterMethod = cachedMethod;
         if (getterMethod == null) {
            try {
               // An empty parameter list, so only the zero-argument getWebView can match.
               Class[] paramTypes = new Class[0];
               Class returnType = FunctionDelegateComparator.classForName("android.webkit.WebView");
               Class fragmentType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.webviews.InstallInstructionsFragment");
               targetClass = fragmentType;
               getterMethod = ReflectUtil.findMethod(fragmentType, "getWebView", paramTypes, returnType);
               getterMethod.setAccessible(true);
               cachedMethod = getterMethod;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         WebView webView;
         try {
            // The fragment is the receiver; a null result passes through the cast unchanged.
            webView = (WebView)getterMethod.invoke(fragment);
         } catch (InvocationTargetException e) {
            // Rethrows the getter's own exception rather than the reflection wrapper.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }

         return webView;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The erased cast lets the caught throwable leave unchanged and undeclared.
      throw (T) thrown;
   }
}
