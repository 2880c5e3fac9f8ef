/*
 * Creates MqttSuback objects by reflection from a byte and a byte array. The first call loads the
 * class, finds and makes accessible its declared two-argument constructor and stores it in a
 * static field; later calls reuse it to build each instance. Failures are rethrown undeclared,
 * with the constructor's own exceptions unwrapped.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttSuback;

public class SubscribePacketFactory {
   private static Class packetClass;
   /**
    * Stays null after a failed lookup, so a later call tries the whole lookup again.
    */
   private static Constructor packetConstructor;

   /**
    * Builds an MqttSuback through its (byte, byte[]) constructor, looked up on the first call only.
    */
   public static MqttSuback createSubscribePacket(byte value, byte[] bytes) {
      try {
         Constructor constructor = packetConstructor;
         if (constructor == null) {
            try {
               // The assignment inside the expression also stores the loaded class in packetClass.
               constructor = (packetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttSuback"))
                     .getDeclaredConstructor(byte.class, FunctionDelegateComparator.classForName("[B"));
               constructor.setAccessible(true);
               packetConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            return (MqttSuback)constructor.newInstance(value, bytes);
         } catch (IllegalAccessException e) {
            throw e.getCause();
         } catch (InvocationTargetException e) {
            // Unwraps the constructor's failure so the caller sees its own exception type.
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
