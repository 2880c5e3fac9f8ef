/*
 * Creates MqttUnsubscribe objects by reflection from a byte and a byte array. The class is loaded
 * and its declared (byte, byte[]) constructor is found and made accessible on the first call, then
 * cached in a static field. Every later call only builds a new instance, and exceptions from the
 * constructor come back unwrapped through the undeclared rethrow helper.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttUnsubscribe;

public class UnsubscribePacketFactory {
   private static Class packetClass;
   /**
    * Set once the lookup succeeds; reads and writes are not synchronized, so concurrent first
    * calls may each do the lookup.
    */
   private static Constructor packetConstructor;

   /**
    * Builds a MqttUnsubscribe via its (byte, byte[]) constructor, cached after the first successful lookup.
    */
   public static MqttUnsubscribe createUnsubscribePacket(byte value, byte[] bytes) {
      try {
         Constructor constructor = packetConstructor;
         if (constructor == null) {
            try {
               constructor = (packetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttUnsubscribe"))
                     .getDeclaredConstructor(byte.class, FunctionDelegateComparator.classForName("[B"));
               constructor.setAccessible(true);
               packetConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            return (MqttUnsubscribe)constructor.newInstance(value, bytes);
         } catch (IllegalAccessException e) {
            throw e.getCause();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Checked exceptions, including NoSuchMethodException from the lookup, leave here without
         // appearing in the method's signature.
         throw rethrowUnchecked(t);
      }
   }

   // Rethrows any throwable without it having to be declared.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
