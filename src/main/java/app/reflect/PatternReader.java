/*
 * Reads the pattern string from a logback encoder through a getPattern Method that is resolved by
 * class name on first use. The Method is then held in a static field for every later call.
 * Exceptions from the lookup or from the getter are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PatternReader {
   private static Method cachedMethod;
   private static Class cachedClass;

   /**
    * Calls getPattern() on instance, which must be a PatternLayoutEncoder, and returns the String it yields,
    * null included.
    */
   public static String getPattern(Object instance) {
      try {
         Method method = cachedMethod;
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.encoder.PatternLayoutEncoder");
               // The expected return type String is loaded by name, in the same way as the
               // declaring class.
               Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
               // new Class[0] limits the match to the no-argument getPattern.
               method = ReflectUtil.findMethod(cachedClass, "getPattern", new Class[0], returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // Casting passes null through, so an encoder without a pattern produces null instead
            // of an exception.
            return (String)method.invoke(instance);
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
      throw (T) thrown;
   }
}
