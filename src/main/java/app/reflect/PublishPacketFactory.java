/*
 * Creates MultiByteArrayInputStream-typed objects by reflection from a byte and a byte array. The
 * class named by the literal string is loaded on the first call, its declared (byte, byte[])
 * constructor is made accessible and cached in a static field, and each call builds one new
 * instance through it. Exceptions thrown by the constructor are unwrapped and passed to the caller
 * undeclared.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MultiByteArrayInputStream;

public class PublishPacketFactory {
   private static Class packetClass;
   /**
    * Holds the accessible constructor for reuse by every later call.
    */
   private static Constructor packetConstructor;

   /**
    * Builds an MultiByteArrayInputStream via its (byte, byte[]) constructor, resolved once and cached.
    */
   public static MultiByteArrayInputStream createPublishPacket(byte value, byte[] bytes) {
      try {
         Constructor constructor = packetConstructor;
         if (constructor == null) {
            try {
               // Class loading goes through FunctionDelegateComparator.classForName instead of a
               // class literal, so the name is resolved only at run time.
               constructor = (packetClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.el8xn1"))
                     .getDeclaredConstructor(byte.class, FunctionDelegateComparator.classForName("[B"));
               constructor.setAccessible(true);
               packetConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The two arguments must be in constructor order, the byte first and then the array.
            return (MultiByteArrayInputStream)constructor.newInstance(value, bytes);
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
