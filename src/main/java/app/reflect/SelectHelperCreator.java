/*
 * Returns objects of the class named by a fixed string, typed as DefaultTypeInstanceCache, by
 * calling its no-argument constructor through reflection. Checked and unchecked failures alike go
 * out through rethrow$, so the method declares no exceptions.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.fastadapter.utils.DefaultTypeInstanceCache;

import app.loader.FunctionDelegateComparator;

public class SelectHelperCreator {
   private static Class<?> cachedClass;
   /**
    * Null until the first lookup and setAccessible succeed; a failure leaves it null, so the next
    * call looks again.
    */
   private static Constructor<?> cachedConstructor;

   /**
    * Builds a new DefaultTypeInstanceCache on every call; only the constructor lookup is cached.
    */
   public static  DefaultTypeInstanceCache newSelectHelper() {
      try {
         Constructor<?> constructor = cachedConstructor;
         if (constructor == null) {
            try {
               constructor = (cachedClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sPThq9.sKL2k5")).getDeclaredConstructor();
               constructor.setAccessible(true);
               cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // newInstance raises InstantiationException for an abstract class, and the cast raises
            // ClassCastException for an object of another type; both pass out unchanged.
            return (DefaultTypeInstanceCache)constructor.newInstance();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
