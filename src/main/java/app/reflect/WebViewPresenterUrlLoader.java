/*
 * Calls a web-view presenter view model's checkAndLoadOriginalUrl method with one boolean through
 * reflection. The method is found by name, one primitive boolean parameter and a void return on
 * the first successful call, then made accessible and cached in a static field. Later calls only
 * invoke the cached Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WebViewPresenterUrlLoader {
   private static Class targetClass;
   /**
    * Null until a lookup succeeds; a failed lookup leaves it null, so the next call retries.
    */
   private static Method cachedMethod;

   public static void invokeCheckAndLoadOriginalUrl(Object viewModel, boolean value) {
      try {
         Class cachedClass = targetClass;
         Method loadMethod = cachedMethod;
         if (loadMethod == null) {
            try {
               // Boolean.TYPE matches only a primitive boolean parameter, not a boxed Boolean one.
               Class[] paramTypes = new Class[]{Boolean.TYPE};
               Class returnType = Void.TYPE;
               Class viewModelType = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.web_view.WebViewPresenterViewModel");
               targetClass = viewModelType;
               loadMethod = ReflectUtil.findMethod(viewModelType, "checkAndLoadOriginalUrl", paramTypes, returnType);
               loadMethod.setAccessible(true);
               cachedMethod = loadMethod;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // value is autoboxed for invoke and unboxed by reflection; the void result is dropped.
            loadMethod.invoke(viewModel, value);
         } catch (InvocationTargetException e) {
            // Passes on the exception thrown by the method itself.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast is erased, so any throwable leaves undeclared and unwrapped.
      throw (T) thrown;
   }
}
