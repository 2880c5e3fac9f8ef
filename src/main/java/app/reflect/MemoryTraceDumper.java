/*
 * Passes a java.util.logging.Logger to JSR47Logger.dumpMemoryTrace47 by reflection. The first call
 * loads both classes, finds the method through ReflectUtil by name, parameter types and void
 * return type, makes it accessible and caches the Method and its class in static fields. Later
 * calls only invoke the cached method, and exceptions from it reach the caller unwrapped and
 * undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MemoryTraceDumper {
   private static Class dumperClass;
   /**
    * Null until the first lookup succeeds; after that every call reuses the same accessible
    * Method.
    */
   private static Method dumpMethod;

   /**
    * Calls JSR47Logger.dumpMemoryTrace47 with a java.util.logging.Logger, resolving the Method once and
    * caching it.
    */
   public static void dumpMemoryTrace(Object logger) throws NoSuchMethodException {
      try {
         Method method = dumpMethod;
         if (method == null) {
            try {
               Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.util.logging.Logger")};
               // The assignment inside the argument also sets dumperClass, which the invoke below
               // passes as its receiver.
               method = ReflectUtil.findMethod(dumperClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.logging.JSR47Logger"),
                     "dumpMemoryTrace47", parameterTypes, Void.TYPE);
               method.setAccessible(true);
               dumpMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The Class object goes in as the receiver; Method.invoke ignores the receiver when
            // the method is static, and logger is wrapped in an array to form the argument list.
            method.invoke(dumperClass, new Object[]{logger});
         } catch (IllegalAccessException e) {
            throw e.getCause();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         }

      } catch (Throwable t) {
         throw rethrowUnchecked(t);
      }
   }

   // Rethrows any throwable without it having to be declared.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
