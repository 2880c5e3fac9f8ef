/*
 * Builds a new object through the no-argument constructor of a class named by a fixed string and
 * returns it as an EventHookUtil. The first call looks up the constructor and caches it. Failures
 * of any kind leave unchanged through rethrow$.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.fastadapter.utils.EventHookUtil;

import app.loader.FunctionDelegateComparator;

public class SelectExtensionCreator {
   private static Class<?> cachedClass;
   private static Constructor<?> cachedConstructor;

   /**
    * Creates a EventHookUtil through its no-argument constructor, which is looked up once and cached.
    */
   public static  EventHookUtil newSelectExtension() {
      try {
         Constructor<?> constructor = cachedConstructor;
         if (constructor == null) {
            try {
               // getDeclaredConstructor also reaches a non-public constructor. A missing one
               // raises NoSuchMethodException, which goes to rethrow$ rather than to the
               // ClassNotFoundException catch.
               constructor = (cachedClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sPThq9.kSkdb4")).getDeclaredConstructor();
               constructor.setAccessible(true);
               cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // If the created object is not an EventHookUtil, this cast throws ClassCastException.
            return (EventHookUtil)constructor.newInstance();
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
