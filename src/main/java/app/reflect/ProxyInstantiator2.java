/*
 * Creates an instance of a class loaded by name through its no-argument declared constructor and
 * returns it as a logback LoggerAction. The Constructor is resolved on the first call and cached.
 */
package app.reflect;

import ch.qos.logback.classic.joran.action.LoggerAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ProxyInstantiator2 {
   private static Class targetClass;
   /**
    * Null until the first create succeeds; no lock guards it.
    */
   private static Constructor cachedConstructor;

   /**
    * Builds a new LoggerAction through its no-argument declared constructor, which is resolved once and
    * cached.
    */
   public static LoggerAction create() {
      try {
         Constructor ctor = cachedConstructor;
         if (ctor == null) {
            try {
               targetClass =
                  FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.cb0e58");
               // getDeclaredConstructor also finds non-public constructors. If none takes zero
               // arguments it throws NoSuchMethodException, which leaves through rethrow.
               ctor = targetClass.getDeclaredConstructor();
               ctor.setAccessible(true);
               cachedConstructor = ctor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // If the new object is not a LoggerAction the cast throws ClassCastException. An
            // InstantiationException for an abstract class passes out unchanged.
            return (LoggerAction)ctor.newInstance();
         } catch (InvocationTargetException | IllegalAccessException e) {
            // For an InvocationTargetException, the cause is what the constructor threw.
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
