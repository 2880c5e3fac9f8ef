/*
 * Builds a client helper by invoking its newInstance factory method through reflection with four
 * arguments: a ProgressBar, a WebView, an RxJava Function and a String. The method is resolved on
 * the first successful call by name, those four parameter types in order, and the helper class as
 * return type. The Method and its owning class are then cached in static fields, and each call
 * invokes the cached Method with the owning class in the receiver slot.
 */
package app.reflect;

import com.telmetia.leopard.utilities.helper.InstallInstructionsFragmentClientHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InstallInstructionsClientHelperFactory {
   private static Class targetClass;
   private static Method cachedMethod;

   public static InstallInstructionsFragmentClientHelper
   newInstallInstructionsClientHelper(
      Object progressBar,
      Object webView,
      Object urlHandler,
      Object landingUrl
   ) {
      try {
         Class cachedClass = targetClass;
         Method factoryMethod = cachedMethod;
         if (factoryMethod == null) {
            try {
               Class progressBarType = FunctionDelegateComparator.classForName("android.widget.ProgressBar");
               Class webViewType = FunctionDelegateComparator.classForName("android.webkit.WebView");
               Class functionType = FunctionDelegateComparator.classForName("io.reactivex.functions.Function");
               Class stringType = FunctionDelegateComparator.classForName("java.lang.String");
               // Order matters: the lookup needs exactly this sequence, and invoke below passes
               // the arguments in the same order.
               Class[] paramTypes = new Class[]{progressBarType, webViewType, functionType, stringType};
               Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.InstallInstructionsFragmentClientHelper");
               // Same class as the return type, looked up again to serve as the owner for the
               // lookup.
               Class helperType = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.InstallInstructionsFragmentClientHelper");
               // Stored before the method lookup, so it is set even if findMethod then fails;
               // invoke below reads it as the receiver.
               targetClass = helperType;
               factoryMethod = ReflectUtil.findMethod(helperType, "newInstance", paramTypes, returnType);
               factoryMethod.setAccessible(true);
               cachedMethod = factoryMethod;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         InstallInstructionsFragmentClientHelper clientHelper;
         try {
            // If newInstance is static the receiver is ignored; an argument that does not fit its
            // parameter position makes invoke throw IllegalArgumentException.
            clientHelper = (InstallInstructionsFragmentClientHelper)factoryMethod.invoke(targetClass, progressBar, webView, urlHandler, landingUrl);
         } catch (InvocationTargetException e) {
            // Rethrows the factory method's own exception rather than the reflection wrapper.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }

         return clientHelper;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Erasure makes the cast a no-op, so the caught throwable is thrown exactly as it arrived.
      throw (T) thrown;
   }
}
