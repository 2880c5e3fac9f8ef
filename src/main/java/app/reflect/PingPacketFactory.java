/*
 * Creates MqttPingResp objects by reflection from a byte and a byte array. The class named by the
 * literal string is loaded once and its declared (byte, byte[]) constructor is made accessible and
 * cached. Each call then builds a new instance and casts it to MqttPingResp, and exceptions from
 * the constructor are unwrapped and rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttPingResp;

public class PingPacketFactory {
   private static Class packetClass;
   /**
    * Shared by all callers; once set, it is never cleared or replaced except by a second racing
    * first lookup.
    */
   private static Constructor packetConstructor;

   /**
    * Builds a MqttPingResp via its (byte, byte[]) constructor; the constructor is resolved once, then
    * reused.
    */
   public static MqttPingResp createPingPacket(byte value, byte[] bytes) {
      try {
         Constructor constructor = packetConstructor;
         if (constructor == null) {
            try {
               constructor = (packetClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.qYCvw4"))
                     .getDeclaredConstructor(byte.class, FunctionDelegateComparator.classForName("[B"));
               constructor.setAccessible(true);
               // The field is set last, after a successful lookup and setAccessible, so it never
               // holds a constructor that cannot be called.
               packetConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The cast fails with ClassCastException if the created object is not an MqttPingResp,
            // and that exception goes out through the rethrow helper.
            return (MqttPingResp)constructor.newInstance(value, bytes);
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
