/*
 * Creates ItemAdapter objects by reflection: the first call finds and opens the no-argument
 * constructor and keeps it in a static field, and later calls reuse it.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.fastadapter.adapters.ItemAdapter;

import app.loader.FunctionDelegateComparator;

public class ItemIdFactoryCreator {
   private static Class<?> cachedClass;
   private static Constructor<?> cachedConstructor;

   /**
    * Returns a new ItemAdapter on each call; failures, including InstantiationException, propagate as
    * the declared Throwable.
    */
   public static  ItemAdapter newItemIdFactory() throws Throwable {
      Constructor<?> constructor = cachedConstructor;
      if (constructor == null) {
         try {
            // getDeclaredConstructor also finds a non-public constructor. If none takes no
            // arguments, NoSuchMethodException escapes past the ClassNotFoundException catch to
            // the caller.
            constructor = (cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter")).getDeclaredConstructor();
            constructor.setAccessible(true);
            cachedConstructor = constructor;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         return (ItemAdapter)constructor.newInstance();
      } catch (InvocationTargetException e) {
         // Unwraps what the constructor itself threw.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
