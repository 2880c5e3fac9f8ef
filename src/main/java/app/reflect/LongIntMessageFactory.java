/*
 * Creates MqttReceivedMessage objects by reflection from a long and an int. The class named by the
 * literal string is loaded on the first call, its declared (long, int) constructor is made
 * accessible and kept in a static field, and later calls reuse it to build each new instance.
 * Exceptions the constructor throws are unwrapped and rethrown without needing to be declared.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttReceivedMessage;

public class LongIntMessageFactory {
   private static Class messageClass;
   private static Constructor messageConstructor;

   /**
    * Builds an MqttReceivedMessage through its (long, int) constructor, cached after the first lookup.
    */
   public static MqttReceivedMessage createLongIntMessage(long longValue, int intValue) {
      try {
         Constructor constructor = messageConstructor;
         if (constructor == null) {
            try {
               constructor = (messageClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.estzQ9"))
                     .getDeclaredConstructor(Long.TYPE, Integer.TYPE);
               constructor.setAccessible(true);
               messageConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // Both arguments are boxed for the call and unboxed again by reflection to fit the
            // primitive parameters.
            return (MqttReceivedMessage)constructor.newInstance(longValue, intValue);
         } catch (IllegalAccessException e) {
            throw e.getCause();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Every failure ends up here, whether a NoClassDefFoundError from the lookup or an
         // exception from the constructor.
         throw rethrowUnchecked(t);
      }
   }

   // Rethrows any throwable without it having to be declared.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
