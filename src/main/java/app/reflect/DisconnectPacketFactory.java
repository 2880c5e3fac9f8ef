/*
 * Creates MqttDisconnect objects by reflection from a byte and a byte array. The class named by
 * the literal string is loaded once, its declared (byte, byte[]) constructor is made accessible
 * and cached in a static field, and each call then builds a new instance and casts it to
 * MqttDisconnect. Exceptions the constructor throws are unwrapped and rethrown to the caller
 * undeclared.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttDisconnect;

public class DisconnectPacketFactory {
   private static Class packetClass;
   private static Constructor packetConstructor;

   /**
    * Builds a MqttDisconnect through its (byte, byte[]) constructor, resolved on first use and then
    * reused.
    */
   public static MqttDisconnect createDisconnectPacket(byte value, byte[] bytes) {
      try {
         Constructor constructor = packetConstructor;
         if (constructor == null) {
            try {
               constructor = (packetClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.bXEGN5"))
                     .getDeclaredConstructor(byte.class, FunctionDelegateComparator.classForName("[B"));
               constructor.setAccessible(true);
               packetConstructor = constructor;
            } catch (ClassNotFoundException e) {
               // The Error keeps the missing class's message and passes through the outer catch,
               // where it is rethrown unchanged.
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The byte is boxed for newInstance, which unboxes it again to match the primitive
            // parameter; the array is passed as it is.
            return (MqttDisconnect)constructor.newInstance(value, bytes);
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
