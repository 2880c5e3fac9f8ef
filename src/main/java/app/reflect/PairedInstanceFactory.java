/*
 * Creates ArrayBuilder objects through a two-argument constructor resolved by reflection. The
 * builder class and both parameter types are loaded by name once, and the Constructor is kept in a
 * static field.
 */
package app.reflect;

import co.nstant.in.cbor.builder.ArrayBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PairedInstanceFactory {

   private static Class loadedClass;
   private static Constructor cachedConstructor;

   /**
    * Creates an ArrayBuilder through its (bmR6Y8, pCqVw7) constructor. owner and value go in that order
    * and must fit those types, or newInstance throws IllegalArgumentException.
    */
   public static ArrayBuilder newPairedInstance(Object owner, Object value) throws Throwable {
      Class klass;
      Constructor constructor = cachedConstructor;
      if (constructor == null) {
         try {
            // The class loaded here is the one newInstance constructs, and its result is cast to
            // ArrayBuilder.
            loadedClass = klass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.ArrayBuilder");
            Class param0Type = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.lROKe6.bmR6Y8");
            Class param1Type = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.pCqVw7");
            // The Constructor is picked by its exact parameter types in this order. If it is
            // absent, NoSuchMethodException propagates to the caller.
            constructor = klass.getDeclaredConstructor(param0Type, param1Type);
            constructor.setAccessible(true);
            cachedConstructor = constructor;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         // owner goes first and value second. Every call builds a new instance from the shared
         // Constructor.
         return (ArrayBuilder) constructor.newInstance(owner, value);
      } catch (InvocationTargetException t) {
         // An exception from the constructor body reaches callers without the
         // InvocationTargetException wrapper.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
