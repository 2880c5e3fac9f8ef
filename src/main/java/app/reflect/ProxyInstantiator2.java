package app.reflect;

import ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.cb0e58;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ProxyInstantiator2 {
   private static Class targetClass;
   private static Constructor cachedConstructor;

   /**
    * Builds a new cb0e58 through its no-argument declared constructor, which is resolved once and
    * cached.
    */
   public static cb0e58 create() {
      try {
         Constructor ctor = cachedConstructor;
         if (ctor == null) {
            try {
               targetClass =
                  FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.cb0e58");
               // Throws NoSuchMethodException if there is no no-argument constructor; rethrow
               // passes it on undeclared.
               ctor = targetClass.getDeclaredConstructor();
               ctor.setAccessible(true);
               cachedConstructor = ctor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // An InstantiationException is not unwrapped here and reaches the caller as is.
            return (cb0e58)ctor.newInstance();
         } catch (InvocationTargetException | IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
