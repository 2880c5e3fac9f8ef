/*
 * Builds a CborDecoder from an input stream by calling its InputStream constructor through
 * reflection. On the first call the Constructor is resolved with getDeclaredConstructor, made
 * accessible and cached. Later calls only call newInstance.
 */
package app.reflect;

import co.nstant.in.cbor.CborDecoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class StreamConstructorBridge {

   // Creates a CborDecoder through its InputStream constructor via reflection; the constructor is cached.

   private static Constructor targetConstructor;
   private static Class targetClass;

   public static CborDecoder openFromStream(Object stream) {
      try {
         Constructor constructor = targetConstructor;
         if(constructor == null) {
            try {
               targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborDecoder");
               // getDeclaredConstructor throws NoSuchMethodException if no constructor takes
               // exactly an InputStream. That exception is not caught here and leaves through
               // sneakyThrow.
               constructor = targetClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("java.io.InputStream")});
               constructor.setAccessible(true);
               targetConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // newInstance wraps constructor exceptions in InvocationTargetException, which the
            // next catch unwraps. A stream that is not an InputStream makes newInstance throw
            // IllegalArgumentException.
            return (CborDecoder)constructor.newInstance(new Object[]{stream});
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
