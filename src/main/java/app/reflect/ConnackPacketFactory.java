/*
 * Creates MqttPubRel objects by reflection from a byte and a byte array. The first call resolves
 * the class and its declared two-argument constructor, makes the constructor accessible and stores
 * it in a static field, so later calls go straight to newInstance. A missing class becomes
 * NoClassDefFoundError, and anything else thrown reaches the caller undeclared through the generic
 * rethrow helper.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRel;

public class ConnackPacketFactory {
   private static Class packetClass;
   /**
    * Null until the first lookup completes; no lock guards it, so threads racing on first use may
    * each do the lookup and the last store wins.
    */
   private static Constructor packetConstructor;

   /**
    * Builds a MqttPubRel through its (byte, byte[]) constructor, looked up once and then cached.
    */
   public static MqttPubRel createConnackPacket(byte value, byte[] bytes) {
      try {
         Constructor constructor = packetConstructor;
         if (constructor == null) {
            try {
               constructor = (packetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRel"))
                     .getDeclaredConstructor(byte.class, FunctionDelegateComparator.classForName("[B"));
               constructor.setAccessible(true);
               // Stored only after setAccessible has succeeded, so a lookup that throws leaves the
               // field null and the next call tries again.
               packetConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            return (MqttPubRel)constructor.newInstance(value, bytes);
         } catch (IllegalAccessException e) {
            throw e.getCause();
         } catch (InvocationTargetException e) {
            // Unwrapping lets the caller see the exception the constructor itself threw instead of
            // the reflective wrapper.
            throw e.getCause();
         }
      } catch (Throwable t) {
         throw rethrowUnchecked(t);
      }
   }

   // Rethrows any throwable without it having to be declared.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // At the call site T is inferred as RuntimeException and the cast is erased, so the original
      // throwable leaves unchanged, checked or not.
      throw (T) thrown;
   }
}
