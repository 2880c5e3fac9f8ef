/*
 * Builds co.nstant.in.cbor Array objects through a no-argument constructor found by reflection.
 * The Constructor is cached in a static field, and any failure is rethrown unchecked.
 */
package app.reflect;

import co.nstant.in.cbor.model.Array;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DefaultConverterFactory {

   private static Class loadedClass;
   private static Constructor cachedConstructor;

   /**
    * Creates a Array through its no-argument constructor, cached after the first lookup. It
    * declares no checked exceptions.
    */
   public static Array newConverterInstance() {
      try {
         Class klass;
         Constructor constructor = cachedConstructor;
         if (constructor == null) {
            try {
               loadedClass = klass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Array");
               // getDeclaredConstructor also finds a non-public constructor. If no constructor
               // takes zero arguments it throws NoSuchMethodException, which the outer catch
               // rethrows.
               constructor = klass.getDeclaredConstructor();
               constructor.setAccessible(true);
               cachedConstructor = constructor;
            } catch (ClassNotFoundException cnfe) {
               throw new NoClassDefFoundError(cnfe.getMessage());
            }
         }
         try {
            // The result is cast to Array, the same type that was loaded by name above.
            return (Array) constructor.newInstance();
         } catch (InvocationTargetException t) {
            throw t.getCause();
         } catch (IllegalAccessException iae) {
            throw iae.getCause();
         }
      } catch (Throwable undeclared) {
         // rethrow never returns. Writing throw before it tells the compiler that the method ends
         // here, so no return statement is needed.
         throw rethrow(undeclared);
      }
   }

   // Rethrows any throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable leaves unchanged. Because T
      // is inferred as RuntimeException at the call, a checked exception needs no declaration.
      throw (T) thrown;
   }
}
