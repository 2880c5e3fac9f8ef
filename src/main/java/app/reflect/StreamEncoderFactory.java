package app.reflect;

import co.nstant.in.cbor.CborEncoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds the named encoder through its OutputStream constructor, which may be non-public. The
 * Constructor is cached.
 */
public class StreamEncoderFactory {
   private static Class targetClass;
   private static Constructor targetConstructor;
   
   public static CborEncoder newStreamEncoder(Object outputStream) {
      try {
         Constructor constructor = targetConstructor;
         
         if (constructor == null) {
            try {
               targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborEncoder");
               // getDeclaredConstructor matches only a constructor declared on this class with
               // exactly one OutputStream parameter.
               constructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.io.OutputStream"));
               constructor.setAccessible(true);
               targetConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // Exceptions thrown by the constructor are unwrapped for the caller.
            return (CborEncoder) constructor.newInstance(outputStream);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Lets a checked exception pass through without being declared.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

    public static CborEncoder newEncoder(Object outputStream) {
        return newStreamEncoder(outputStream);
    }
}
