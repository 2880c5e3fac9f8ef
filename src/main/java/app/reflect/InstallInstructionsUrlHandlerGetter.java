/*
 * Fetches a fragment's URL handler, an RxJava Function, by invoking its no-argument getUrlHandler
 * method through reflection. On the first successful call the method is found by name, an empty
 * parameter list and a Function return type, then made accessible and cached. Later calls reuse
 * the cached Method.
 */
package app.reflect;

import io.reactivex.functions.Function;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InstallInstructionsUrlHandlerGetter {
   private static Class targetClass;
   /**
    * Null until the first successful lookup; it is assigned only after setAccessible succeeds.
    */
   private static Method cachedMethod;

   public static Function getUrlHandler(Object fragment) {
      try {
         Class cachedClass = targetClass;
         Method getterMethod = cachedMethod;
         if (getterMethod == null) {
            try {
               Class[] paramTypes = new Class[0];
               // Matches the raw Function type, so the getter's generic type arguments play no
               // part in the lookup.
               Class returnType = FunctionDelegateComparator.classForName("io.reactivex.functions.Function");
               Class fragmentType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.webviews.InstallInstructionsFragment");
               targetClass = fragmentType;
               getterMethod = ReflectUtil.findMethod(fragmentType, "getUrlHandler", paramTypes, returnType);
               getterMethod.setAccessible(true);
               cachedMethod = getterMethod;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         Function urlHandler;
         try {
            // The fragment is the receiver; the result is cast to the raw Function type, and a
            // null result stays null.
            urlHandler = (Function)getterMethod.invoke(fragment);
         } catch (InvocationTargetException e) {
            // Passes on the exception thrown by the getter itself.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }

         return urlHandler;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased, so any throwable is rethrown as is and the caller's throw never receives a
      // value.
      throw (T) thrown;
   }
}
