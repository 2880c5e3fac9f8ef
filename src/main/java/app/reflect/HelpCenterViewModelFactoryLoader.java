/*
 * Creates a view-model factory through its no-argument constructor, reached by reflection so that
 * a non-public constructor can also be used. The constructor is looked up and opened on the first
 * successful call and reused afterwards. Every failure is rethrown without being declared.
 */
package app.reflect;

import com.telmetia.leopard.view_model.settings.HelpCenterViewModelFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HelpCenterViewModelFactoryLoader {
   private static Class targetClass;
   /**
    * Stays null after a failed lookup, so the lookup is retried on the next call.
    */
   private static Constructor cachedConstructor;

   public static HelpCenterViewModelFactory createHelpCenterViewModelFactory() {
      HelpCenterViewModelFactory result;
      try {
         Constructor factoryConstructor = cachedConstructor;
         if (factoryConstructor == null) {
            try {
               Class factoryType = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.settings.HelpCenterViewModelFactory");
               targetClass = factoryType;
               // getDeclaredConstructor also returns non-public constructors; the setAccessible
               // call after it is what lets newInstance call them.
               factoryConstructor = factoryType.getDeclaredConstructor();
               factoryConstructor.setAccessible(true);
               cachedConstructor = factoryConstructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            result = (HelpCenterViewModelFactory)factoryConstructor.newInstance();
         } catch (InvocationTargetException e) {
            // Surfaces the exception thrown by the constructor body itself.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }

         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast is erased, so any throwable passes through unchanged and the caller's
      // throw never sees a return value.
      throw (T) thrown;
   }
}
