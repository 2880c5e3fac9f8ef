/*
 * Reads a fragment's landing URL by invoking its no-argument getLandingUrl method through
 * reflection. On the first successful call the method is looked up by name, an empty parameter
 * list and a String return type, then made accessible and cached. Later calls only invoke the
 * cached Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InstallInstructionsLandingUrlGetter {
   private static Class targetClass;
   /**
    * Null until the lookup succeeds; a failed lookup leaves it null, so the next call retries.
    */
   private static Method cachedMethod;

   public static String getLandingUrl(Object fragment) {
      try {
         Class cachedClass = targetClass;
         Method getterMethod = cachedMethod;
         if (getterMethod == null) {
            try {
               // An empty array, so only the zero-parameter getLandingUrl can match.
               Class[] paramTypes = new Class[0];
               Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
               Class fragmentType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.webviews.InstallInstructionsFragment");
               targetClass = fragmentType;
               getterMethod = ReflectUtil.findMethod(fragmentType, "getLandingUrl", paramTypes, returnType);
               getterMethod.setAccessible(true);
               cachedMethod = getterMethod;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         String landingUrl;
         try {
            // The fragment is the receiver; a null from the getter is returned as is.
            landingUrl = (String)getterMethod.invoke(fragment);
         } catch (InvocationTargetException e) {
            // Passes on the exception thrown by the getter itself.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }

         return landingUrl;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The erased cast lets any throwable, checked or not, leave the caller undeclared and
      // unwrapped.
      throw (T) thrown;
   }
}
