package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.nU1RS3;

/**
 * Builds nU1RS3 through its declared no-argument constructor, which is looked up on the first call
 * and cached afterwards.
 */
public class ConnectOptionsFactory {
   private static Constructor cachedConstructor;
   private static Class cachedClass;

   public static nU1RS3 create() {
      try {
         Constructor constructor = cachedConstructor;
         if(constructor == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.nU1RS3");
               constructor = cachedClass.getDeclaredConstructor();
               constructor.setAccessible(true);
               cachedConstructor = constructor;
            } catch(ClassNotFoundException exc) {
               // Turns the checked lookup failure into the unchecked error a direct class
               // reference would raise.
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            return (nU1RS3)constructor.newInstance();
         } catch (InvocationTargetException exc) {
            throw exc.getCause();
         } catch (IllegalAccessException exc) {
            throw exc.getCause();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The cast to T is erased, so checked exceptions leave without being wrapped.
      throw (T) thrown;
   }
}
