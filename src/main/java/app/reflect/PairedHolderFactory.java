/*
 * Builds objects through a two-argument constructor found by reflection. The instantiated class
 * and both parameter types are loaded by name, and the Constructor is cached in a static field
 * after first use.
 */
package app.reflect;

import co.nstant.in.cbor.builder.MapBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PairedHolderFactory {

   private static Class loadedClass;
   private static Constructor cachedConstructor;

   /**
    * Creates an MapBuilder through its (bmR6Y8, snr6y9) constructor, with owner and value in that
    * order. Other types make newInstance throw IllegalArgumentException.
    */
   public static MapBuilder newPairedHolder(Object owner, Object value) throws Throwable {
      Class klass;
      Constructor constructor = cachedConstructor;
      if (constructor == null) {
         try {
            // The object newInstance creates is cast to MapBuilder, so the class loaded here must
            // be assignable to MapBuilder or the cast throws ClassCastException.
            loadedClass = klass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.lROKe6.a8pC83");
            Class param0Type = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.lROKe6.bmR6Y8");
            Class param1Type = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.snr6y9");
            // getDeclaredConstructor matches both parameter types exactly and in order. If there
            // is no such constructor, NoSuchMethodException escapes through throws Throwable.
            constructor = klass.getDeclaredConstructor(param0Type, param1Type);
            constructor.setAccessible(true);
            cachedConstructor = constructor;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         // owner fills the first parameter and value the second. Swapping them makes newInstance
         // reject the arguments.
         return (MapBuilder) constructor.newInstance(owner, value);
      } catch (InvocationTargetException t) {
         // The constructor's own exception is rethrown in place of the reflective wrapper.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
