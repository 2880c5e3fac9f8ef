/*
 * Creates a settings view-model factory through its no-argument constructor, reached by reflection
 * so that a non-public constructor also works. The constructor is looked up and opened once, then
 * kept in a static field for later calls. Any failure is rethrown unchanged and undeclared.
 */
package app.reflect;

import com.telmetia.leopard.view_model.settings.SettingsViewModelFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SettingsViewModelFactoryLoader {
   private static Class targetClass;
   /**
    * Stays null until a lookup succeeds, so a failed lookup is retried on the next call.
    */
   private static Constructor cachedConstructor;

   public static SettingsViewModelFactory createSettingsViewModelFactory() {
      SettingsViewModelFactory result;
      try {
         Constructor factoryConstructor = cachedConstructor;
         if (factoryConstructor == null) {
            try {
               Class factoryType = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.settings.SettingsViewModelFactory");
               targetClass = factoryType;
               // getDeclaredConstructor also finds non-public constructors; setAccessible is what
               // lets newInstance call them.
               factoryConstructor = factoryType.getDeclaredConstructor();
               factoryConstructor.setAccessible(true);
               cachedConstructor = factoryConstructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            result = (SettingsViewModelFactory)factoryConstructor.newInstance();
         } catch (InvocationTargetException e) {
            // Surfaces the exception thrown inside the constructor body.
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
      // The cast is erased, so the original throwable propagates as is and no value is ever
      // returned.
      throw (T) thrown;
   }
}
