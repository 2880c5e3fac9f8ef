/*
 * Forwards a settings item click to a view model's onSettingsItemClicked method through
 * reflection, passing the clicked position and a FragmentHandler. The method is resolved on the
 * first successful call, made accessible and cached in a static field. onSettingsItemClicked at
 * the bottom is an alias that forwards to invokeOnSettingsItemClicked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SettingsViewModelClickInvoker {
   private static Class targetClass;
   /**
    * Null until a lookup succeeds; after a ClassNotFoundException it stays null and the next call
    * retries.
    */
   private static Method cachedMethod;

   public static void invokeOnSettingsItemClicked(Object viewModel, int position, Object fragmentHandler) {
      try {
         Class cachedClass = targetClass;
         Method clickMethod = cachedMethod;
         if (clickMethod == null) {
            try {
               Class handlerType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler");
               // The int comes first, then the handler, matching the argument order in the invoke
               // call below.
               Class[] paramTypes = new Class[]{Integer.TYPE, handlerType};
               Class returnType = Void.TYPE;
               Class viewModelType = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.settings.SettingsViewModel");
               targetClass = viewModelType;
               clickMethod = ReflectUtil.findMethod(viewModelType, "onSettingsItemClicked", paramTypes, returnType);
               clickMethod.setAccessible(true);
               cachedMethod = clickMethod;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // position is autoboxed to Integer for invoke and unboxed to int by reflection, so 3
            // reaches the method as int 3.
            clickMethod.invoke(viewModel, position, fragmentHandler);
         } catch (InvocationTargetException e) {
            // Passes on the exception thrown by the click handler itself.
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
      // Erasure makes the cast unchecked, so checked exceptions escape without being declared.
      throw (T) thrown;
   }

    public static void onSettingsItemClicked(Object viewModel, int position, Object fragmentHandler) {
        invokeOnSettingsItemClicked(viewModel, position, fragmentHandler);
    }
}
