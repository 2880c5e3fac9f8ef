/*
 * Produces co.nstant.in.cbor Map objects through their no-argument constructor, found reflectively
 * once and kept in a static field. Any throwable, checked or not, is passed on through an
 * unchecked rethrow helper.
 */
package app.reflect;

import co.nstant.in.cbor.model.Map;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DefaultHolderFactory {

   private static Class loadedClass;
   private static Constructor cachedConstructor;

   /**
    * Creates an Map through its no-argument constructor, cached after first use. Checked
    * failures still escape even though none is declared.
    */
   public static Map newHolderInstance() {
      try {
         Class klass;
         Constructor constructor = cachedConstructor;
         // The lookup runs only while no Constructor is cached. A failure leaves the cache empty
         // for a retry.
         if (constructor == null) {
            try {
               loadedClass = klass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Map");
               constructor = klass.getDeclaredConstructor();
               // setAccessible lets newInstance call a non-public constructor instead of failing
               // with IllegalAccessException.
               constructor.setAccessible(true);
               cachedConstructor = constructor;
            } catch (ClassNotFoundException cnfe) {
               throw new NoClassDefFoundError(cnfe.getMessage());
            }
         }
         try {
            return (Map) constructor.newInstance();
         } catch (InvocationTargetException t) {
            // An exception thrown inside the Map constructor reaches the caller unwrapped.
            throw t.getCause();
         } catch (IllegalAccessException iae) {
            throw iae.getCause();
         }
      } catch (Throwable undeclared) {
         // rethrow does not return. The throw in front only satisfies the compiler that no value
         // is needed after the catch.
         throw rethrow(undeclared);
      }
   }

   // Rethrows any throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Because the cast is erased, this throws the same throwable object it was given, including
      // a checked one.
      throw (T) thrown;
   }
}
