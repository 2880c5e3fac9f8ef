/*
 * Creates MqttPubRec objects by reflection from a byte and a byte array. On the first call the
 * class is loaded, its declared (byte, byte[]) constructor is made accessible and kept in a static
 * field; later calls only build new instances. A missing class becomes NoClassDefFoundError, and
 * constructor exceptions reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRec;

public class PubackPacketFactory {
   private static Class packetClass;
   /**
    * Null until the first lookup succeeds, which is how the method tells a first call from a later
    * one.
    */
   private static Constructor packetConstructor;

   /**
    * Builds an MqttPubRec via its (byte, byte[]) constructor, cached after the first lookup.
    */
   public static MqttPubRec createPubackPacket(byte value, byte[] bytes) {
      try {
         Constructor constructor = packetConstructor;
         if (constructor == null) {
            try {
               constructor = (packetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRec"))
                     .getDeclaredConstructor(byte.class, FunctionDelegateComparator.classForName("[B"));
               // Needed when the constructor is not public, because newInstance would otherwise
               // throw IllegalAccessException.
               constructor.setAccessible(true);
               packetConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            return (MqttPubRec)constructor.newInstance(value, bytes);
         } catch (IllegalAccessException e) {
            throw e.getCause();
         } catch (InvocationTargetException e) {
            // The constructor's own exception replaces the InvocationTargetException, so callers
            // can catch the real type.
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
